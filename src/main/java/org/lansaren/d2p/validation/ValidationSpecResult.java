package org.lansaren.d2p.validation;

import java.util.List;

/**
 * Result of validation against a single PDF specification.
 *
 * @param specification    short name of the specification (e.g. "PDF/UA-1")
 * @param fullSpecification full specification name
 * @param conformanceCode  conformance code
 * @param conformanceName  conformance name
 * @param compliant        {@code true} if no failed checks were found
 * @param issues           list of individual validation issues
 */
public record ValidationSpecResult(
    String specification,
    String fullSpecification,
    String conformanceCode,
    String conformanceName,
    boolean compliant,
    List<ValidationIssue> issues) {
}
