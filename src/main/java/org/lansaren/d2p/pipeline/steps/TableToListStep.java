/*
 * Retags chosen table structure elements as list structure. A depth-first walk collects every
 * element whose standard type is Table. The request's 1-based numbers pick tables from that list,
 * and numbers out of range produce a warning. Each chosen table loses its THead, TBody and TFoot
 * wrappers; the table, its rows and its cells are renamed to list types, and an information entry
 * tied to the element is written. Marked content under the cells is not moved, so the page content
 * stays untouched.
 */
package org.lansaren.d2p.pipeline.steps;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureNode;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureTreeRoot;
import org.lansaren.d2p.model.ConversionPropertiesHolder;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Retags the layout tables listed in layoutTablesToChange as lists. Tables are numbered from 1 in
 * structure-tree order; marked content and other elements stay as they are.
 */
@ApplicationScoped
public class TableToListStep implements FixerPipelineStep {

    /**
     * Wrapper sections that are dropped during conversion, with their kids lifted into the table.
     */
    private static final Set<String> TABLE_SECTIONS = Set.of("THead", "TBody", "TFoot");

    /**
     * Only kids of these types are renamed to Lbl or LBody; other kids of a row keep their type.
     */
    private static final Set<String> TABLE_CELLS = Set.of("TD", "TH");

    @Inject
    ConversionPropertiesHolder propertiesHolder;

    @Inject
    D2PFixerProtocolBuilder protocol;

    @Override
    public String getName() {
        return "TableToList";
    }

    @Override
    public void process(PDDocument document) {
        // An empty list returns at once, without reading the structure tree.
        List<Integer> tableNumbers = propertiesHolder.getProperties().layoutTablesToChange();
        if (tableNumbers.isEmpty()) {
            return;
        }
        // Without a structure tree root, the list stays empty and every requested number ends in
        // the not-found warning.
        List<PDStructureElement> tables = new ArrayList<>();
        PDStructureTreeRoot root = document.getDocumentCatalog().getStructureTreeRoot();
        if (root != null) {
            collectTables(root, tables);
        }
        // Numbers are handled in request order. For example, with four tables collected and [2,
        // 5], table 2 is converted and 5 produces a warning.
        for (int number : tableNumbers) {
            if (number < 1 || number > tables.size()) {
                protocol.writeWarning("Table " + number + " not found, so it was not converted to a list");
                continue;
            }
            // The list was built before any conversion, so converting one table does not shift the
            // numbers of the others.
            PDStructureElement table = tables.get(number - 1);
            convertToList(table);
            protocol.writeInformation("Table " + number + " converted to a list", table);
        }
    }

    /**
     * Depth first, kids in order, so the numbering follows the structure tree.
     */
    private static void collectTables(PDStructureNode node, List<PDStructureElement> tables) {
        for (Object kid : node.getKids()) {
            if (kid instanceof PDStructureElement element) {
                // The standard type is compared, so elements whose custom type is role-mapped to
                // Table count as tables too.
                if ("Table".equals(element.getStandardStructureType())) {
                    tables.add(element);
                }
                // The walk also descends into tables, so a table nested inside another is numbered
                // right after its outer table.
                collectTables(element, tables);
            }
        }
    }

    /**
     * The rows of THead, TBody and TFoot move up into the list in their order; each row becomes an
     * item whose first cell is its label when it has two or more cells.
     */
    private static void convertToList(PDStructureElement table) {
        // Builds the new kid list: each section is replaced in place by its kids, and any other
        // kid keeps its position.
        List<Object> kids = new ArrayList<>();
        for (Object kid : table.getKids()) {
            if (kid instanceof PDStructureElement section && TABLE_SECTIONS.contains(section.getStandardStructureType())) {
                for (Object sectionKid : section.getKids()) {
                    if (sectionKid instanceof PDStructureElement row) {
                        // Lifted rows get the table as their parent, matching the element that now
                        // holds them. Non-element kids, such as marked-content ids, are moved
                        // without a parent change.
                        row.setParent(table);
                    }
                    kids.add(sectionKid);
                }
            } else {
                kids.add(kid);
            }
        }
        // The sections are no longer referenced from the table once its kid list is replaced.
        table.setKids(kids);
        table.setStructureType("L");
        // Only TR kids become LI; any other kid keeps its type.
        for (Object kid : kids) {
            if (kid instanceof PDStructureElement row && "TR".equals(row.getStandardStructureType())) {
                row.setStructureType("LI");
                List<PDStructureElement> cells = row.getKids().stream()
                        .filter(PDStructureElement.class::isInstance)
                        .map(PDStructureElement.class::cast)
                        .filter(cell -> TABLE_CELLS.contains(cell.getStandardStructureType()))
                        .toList();
                for (int i = 0; i < cells.size(); i++) {
                    // A row with TH and TD becomes Lbl and LBody. A row with a single cell becomes
                    // LBody only, because a lone cell gets no label.
                    cells.get(i).setStructureType(i == 0 && cells.size() > 1 ? "Lbl" : "LBody");
                }
            }
        }
    }
}
