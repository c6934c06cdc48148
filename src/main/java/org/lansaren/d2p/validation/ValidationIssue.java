package org.lansaren.d2p.validation;

import java.util.List;

/**
 * Represents a single validation issue (check) found in a PDF document
 * during compliance validation.
 *
 * @param clause       the specification clause (e.g. "7.1", "7.17")
 * @param testNumber   the test number within the clause
 * @param severity     the severity level of the issue
 * @param tags         free-form categorisation tags
 * @param description  short description of the issue (may be {@code null})
 * @param message      human-readable error message
 * @param context      the object context in the PDF (may be {@code null})
 * @param page         the page number where the issue occurs (may be {@code null})
 * @param arguments    additional key-value arguments from the validation engine
 */
public record ValidationIssue(
    String clause,
    int testNumber,
    ValidationSeverity severity,
    List<String> tags,
    String description,
    String message,
    String context,
    Integer page,
    List<ValidationArgument> arguments) {
}
