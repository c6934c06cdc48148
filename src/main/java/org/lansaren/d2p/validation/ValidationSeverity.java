/*
 * Outcome of one compliance check; the validation service reports UNKNOWN results as FAILED.
 */
package org.lansaren.d2p.validation;

public enum ValidationSeverity {
  PASSED,
  FAILED,
}
