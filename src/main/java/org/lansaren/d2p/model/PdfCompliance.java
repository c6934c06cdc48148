package org.lansaren.d2p.model;

/**
 * The compliance level written into the document metadata and validated against.
 */
public enum PdfCompliance {
    PDF_UA,
    PDF_A_1B,
    /**
     * PDF_17 writes the title into XMP but no identification schema.
     */
    PDF_17
}
