package org.lansaren.d2p.validation;

import java.util.List;

/**
 * Root object of the JSON compliance report.
 *
 * @param file           the name of the validated file
 * @param timestamp      ISO-8601 validation timestamp
 * @param compliant      {@code true} if all specifications pass
 * @param specifications list of per-specification results
 */
public record ValidationReport(
    String file,
    String timestamp,
    boolean compliant,
    List<ValidationSpecResult> specifications) {
}
