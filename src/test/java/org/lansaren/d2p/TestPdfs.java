/*
 * Builds small in-memory PDFs for the tests: letterPage draws one filled rectangle on a single
 * Letter page and returns the saved bytes. When asked, it also adds a tagged structure tree under
 * a Document element, using row and element to attach each node to its parent in call order.
 */
package org.lansaren.d2p;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureNode;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureTreeRoot;

/**
 * PDFs made for the tests: one Letter page with a drawn rectangle, and optionally a structure tree
 * with two tables.
 */
public final class TestPdfs {

    /**
     * Only static helpers, so no instances.
     */
    private TestPdfs() {
    }

    /** A Letter page; with tables, table 1 is TR(TD TD) and table 2 is THead(TR(TH TH)) TBody(TR(TD TD)) TR(TD). */
    public static byte[] letterPage(boolean withTables) throws IOException {
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.LETTER);
            document.addPage(page);
            // The content stream must be closed before the document is saved, or the rectangle is
            // never written to the page.
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.addRect(100, 100, 200, 100);
                content.fill();
            }
            // Without tables the catalog gets no structure tree root at all.
            if (withTables) {
                PDStructureTreeRoot root = new PDStructureTreeRoot();
                document.getDocumentCatalog().setStructureTreeRoot(root);
                PDStructureElement body = element("Document", root, page);
                PDStructureElement table1 = element("Table", body, page);
                row(table1, page, 0, "TD", "TD");
                PDStructureElement table2 = element("Table", body, page);
                // THead and TBody are grouping elements with no page; their rows use
                // marked-content ids 2–3 and 4–5.
                row(element("THead", table2, null), page, 2, "TH", "TH");
                row(element("TBody", table2, null), page, 4, "TD", "TD");
                // This last row sits directly under table 2, after TBody, and takes id 6.
                row(table2, page, 6, "TD");
            }
            // Saving happens inside the try block, so the bytes are taken before the document is
            // closed.
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            document.save(output);
            return output.toByteArray();
        }
    }

    /** Each cell holds one marked-content id, counted up from firstMcid. */
    private static void row(PDStructureNode parent, PDPage page, int firstMcid, String... cellTypes) {
        PDStructureElement row = element("TR", parent, null);
        for (int i = 0; i < cellTypes.length; i++) {
            // Each cell gets firstMcid plus its index, so firstMcid 4 with two cells gives ids 4
            // and 5.
            element(cellTypes[i], row, page).appendKid(firstMcid + i);
        }
    }

    /**
     * Creates the element with the given page, which may be null, and appends it as the parent's
     * last kid, so kids keep call order.
     */
    private static PDStructureElement element(String type, PDStructureNode parent, PDPage page) {
        PDStructureElement element = new PDStructureElement(type, parent);
        element.setPage(page);
        parent.appendKid(element);
        return element;
    }
}
