/*
 * Finds the page a PDF structure element sits on by walking the PDFBox structure tree. It turns
 * that page into a 1-based number or a phrase for messages, and maps element object numbers to
 * page numbers. The number and text helpers share the convention that -1 means no known page.
 */
package org.lansaren.d2p.pdf.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.cos.COSObjectKey;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDMarkedContentReference;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureNode;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureTreeRoot;

public class PdfStructureTreeUtils {
    /**
     * Returns the first page containing this element,
     * either set on the element itself, on one of its parents, or on the first kid that has one.
     *
     * @param element The structure element we want the page of.
     * @return The corresponding Page.
     */
    public static PDPage getPageOfNode(PDStructureNode element) {
        // Only structure elements carry a page reference, so the tree root or any other node kind
        // gives null.
        if (element == null) {
            return null;
        }
        if (element instanceof PDStructureElement se) {
            return getPageOfNode(se);
        } else {
            return null;
        }
    }

    /**
     * The search checks the element's own page, then the nearest ancestor with one, then the first
     * page found depth-first among its kids. For example, an element without a page under a
     * grandparent on page 3 gets page 3 before any kid is looked at.
     */
    public static PDPage getPageOfNode(PDStructureElement se) {
        if (se.getPage() != null)
            return se.getPage();
        // The upward walk stops at the first parent that is not a structure element, such as the
        // tree root.
        if (se.getParent() instanceof PDStructureElement parent) {
            PDPage parentPage = getPageOfParent(parent);
            if (parentPage != null) return parentPage;
        }

        // Integer kids (marked-content IDs) fall to null here, since they rely on the element's
        // own page, which is already known to be null.
        for (Object element : se.getKids()) {
            PDPage kidPage = switch (element) {
                case PDStructureElement kid -> getPageOfChild(kid);
                case PDMarkedContentReference mcrKid -> mcrKid.getPage();
                case null, default -> null;
            };
            if (kidPage != null) return kidPage;
        }
        return null;
    }

    /**
     * Climbs only, never into an ancestor's other kids, so pages held only by siblings are left to
     * the kid search.
     */
    private static PDPage getPageOfParent(PDStructureElement element) {
        if (element.getPage() != null)
            return element.getPage();
        if (element.getParent() instanceof PDStructureElement parent) {
            return getPageOfParent(parent);
        } else
            return null;
    }

    /**
     * Depth-first in kid order: the first element or marked-content reference with a page wins.
     */
    private static PDPage getPageOfChild(PDStructureElement element) {
        if (element.getPage() != null)
            return element.getPage();
        for (Object child : element.getKids()) {
            PDPage kidPage = switch (child) {
                case PDStructureElement kid -> getPageOfChild(kid);
                case PDMarkedContentReference mcrKid -> mcrKid.getPage();
                case null, default -> null;
            };
            if (kidPage != null) return kidPage;
        }
        return null;
    }

    /**
     * Keeps the page of the last kid that yields one; the element's own page counts only through
     * Integer marked-content kids. For example, kids [reference on page 2, element ending on page
     * 5, element with no page] give page 5, and an element with no kids gives null.
     */
    public static PDPage getLastPageOfNode(PDStructureElement se) {
        if (se == null) return null;
        List<Object> kids = se.getKids();

        PDPage lastPage = null;
        for (Object object : kids) {
            PDPage page = switch (object) {
                case PDMarkedContentReference mcr -> mcr.getPage();
                case Integer ignored -> se.getPage();
                case PDStructureElement kid -> getLastPageOfNode(kid);
                case null, default -> null;
            };
            if (page != null) lastPage = page;
        }
        return lastPage;
    }

    /**
     * A marked-content reference's own page overrides the element search.
     */
    public static PDPage getPageOfNode(PDStructureElement se, PDMarkedContentReference mcr) {
        if (mcr.getPage() != null)
            return mcr.getPage();
        return getPageOfNode(se);
    }

    /**
     * indexOf is 0-based, hence the +1; a page not found in the page tree gives -1 + 1 = 0, while
     * null arguments give -1.
     */
    public static int getPageNumber(PDDocument pdDocument, PDPage pdPage) {
        if (pdDocument != null && pdPage != null)
            return pdDocument.getPages().indexOf(pdPage) + 1;
        else {
            return -1;
        }
    }

    /**
     * Only -1 maps to the fallback phrase; any other value, 0 included, is printed as a number.
     */
    public static String pageNumberToText(int pageNumber) {
        if (pageNumber == -1) {
            return "without an identifiable page";
        } else {
            return "on page " + pageNumber;
        }
    }

    public static String getPageNumberDesc(PDDocument pdDocument, PDPage pdPage) {
        if (pdDocument != null && pdPage != null) {
            return pageNumberToText(getPageNumber(pdDocument, pdPage));
        }
        return "without an identifiable page";
    }

    public static String getPageNumberDescForElement(PDDocument pdDocument, PDStructureNode node) {
        if (node != null) {
            return getPageNumberDesc(pdDocument, getPageOfNode(node));
        }
        return "without an identifiable page";
    }

    /**
     * Returns a mutable map, which is empty when the document is null or has no structure tree.
     */
    public static Map<Long, Integer> buildObjectNumberToPageMap(PDDocument document) {
        Map<Long, Integer> objectNumberToPage = new HashMap<>();
        if (document == null)
            return objectNumberToPage;
        PDStructureTreeRoot rootNode = document.getDocumentCatalog().getStructureTreeRoot();
        if (rootNode == null)
            return objectNumberToPage;
        collectObjectPageMappings(document, rootNode, objectNumberToPage);
        return objectNumberToPage;
    }

    /**
     * Keys are object numbers only, with the generation ignored. An element without an object key
     * adds no entry, but its subtree is still walked. The pageNumber > 0 test drops both -1 for no
     * page and 0 for a page missing from the page tree.
     */
    private static void collectObjectPageMappings(PDDocument document, PDStructureNode node, Map<Long, Integer> map) {
        for (Object kid : node.getKids()) {
            if (kid instanceof PDStructureElement se) {
                COSObjectKey key = se.getCOSObject().getKey();
                if (key != null) {
                    PDPage page = getPageOfNode(se);
                    int pageNumber = getPageNumber(document, page);
                    if (pageNumber > 0)
                        map.put(key.getNumber(), pageNumber);
                }
                collectObjectPageMappings(document, se, map);
            }
        }
    }
}
