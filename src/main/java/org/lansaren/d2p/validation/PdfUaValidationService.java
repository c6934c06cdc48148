package org.lansaren.d2p.validation;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.lansaren.d2p.model.ConversionProperties;

/**
 * Validates PDF documents against a specific compliance standard (PDF/UA).
 *
 * <p>Implementations perform the actual validation and return a
 * {@link ValidationReport}.
 */
public interface PdfUaValidationService {

    /**
     * Validates a PDF document against the compliance standard defined in the
     * given conversion properties.
     *
     * @param pdfBytes   the raw PDF bytes
     * @param document   the loaded {@link PDDocument}
     * @param properties conversion properties specifying the compliance standard
     * @param fileName   the original file name (for reporting)
     * @return the validation report
     * @throws IOException if the validation fails due to I/O errors
     */
    ValidationReport validate(byte[] pdfBytes,
                              PDDocument document,
                              ConversionProperties properties,
                              String fileName) throws IOException;
}
