/*
 * Maps configuration strings to save modes by exact match and rejects every other value with a
 * message that lists the allowed values.
 */
package org.lansaren.d2p.service;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * How the fixed PDF is written, set by the config key d2p.pdf.save-mode.
 */
public enum PdfSaveMode {
    INCREMENTAL("incremental"),
    FULL_COMPRESSED("full-compressed"),
    FULL("full");

    private final String configValue;

    PdfSaveMode(String configValue) {
        this.configValue = configValue;
    }

    public static PdfSaveMode fromString(String value) {
        for (PdfSaveMode mode : values()) {
            // The comparison is exact and case-sensitive; a null value matches nothing and reaches
            // the exception.
            if (mode.configValue.equals(value)) {
                return mode;
            }
        }
        // The message joins the configuration values in declaration order, giving "incremental,
        // full-compressed, full".
        throw new IllegalArgumentException("Unknown d2p.pdf.save-mode '" + value + "', allowed values: "
                + Arrays.stream(values()).map(mode -> mode.configValue).collect(Collectors.joining(", ")));
    }
}
