/*
 * Checks that the save mode is parsed from its exact lowercase config spelling.
 */
package org.lansaren.d2p.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class PdfSaveModeTest {

    @Test
    void fromStringReadsEachConfigValueAndNamesTheAllowedOnesOtherwise() {
        assertEquals(PdfSaveMode.INCREMENTAL, PdfSaveMode.fromString("incremental"));
        assertEquals(PdfSaveMode.FULL_COMPRESSED, PdfSaveMode.fromString("full-compressed"));
        assertEquals(PdfSaveMode.FULL, PdfSaveMode.fromString("full"));
        // The enum constant name is rejected, and the error message lists the allowed values in
        // the order incremental, full-compressed, full.
        IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> PdfSaveMode.fromString("FULL_COMPRESSED"));
        assertEquals("Unknown d2p.pdf.save-mode 'FULL_COMPRESSED', allowed values: incremental, full-compressed, full", error.getMessage());
    }
}
