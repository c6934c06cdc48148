/*
 * Tests the /fix-pdf endpoint end to end. Each test posts a PDF and JSON conversion properties as
 * multipart parts, and fixPdf unpacks the zip answer into a map from entry name to bytes. The
 * tests cover metadata and XMP for each compliance level, keeping or replacing existing XMP, page
 * scaling, table-to-list conversion with and without fast mode, and rejection of bad input. The
 * remaining helpers build input PDFs with chosen XMP, read XMP back as text and cast structure
 * kids to elements.
 */
package org.lansaren.d2p;

import static io.restassured.RestAssured.given;
import static org.hamcrest.Matchers.containsString;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quarkus.test.junit.QuarkusTest;

import jakarta.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.StreamSupport;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.contentstream.operator.Operator;
import org.apache.pdfbox.cos.COSNumber;
import org.apache.pdfbox.pdfparser.PDFStreamParser;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.common.PDMetadata;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.junit.jupiter.api.Test;

@QuarkusTest
class D2PFixerResourceTest {

    /**
     * The application's own ObjectMapper is used to parse protocol.json and
     * validation-report.json.
     */
    @Inject
    ObjectMapper objectMapper;

    @Test
    void fixPdfAnswersZipWithFixedPdfProtocolAndReport() throws IOException {
        // Only the table test passes true to letterPage and reads a structure tree from the
        // result; every other test passes false.
        Map<String, byte[]> zip = fixPdf(TestPdfs.letterPage(false),
                "{\"conversionLanguage\":\"de-DE\",\"title\":\"Report\",\"validate\":true,\"pdfCompliance\":\"PDF_UA\"}");

        // The PDF entry is named after the title. With validate true and PDF_UA, the zip also
        // contains the validation report.
        assertEquals(Set.of("Report.pdf", "protocol.json", "validation-report.json"), zip.keySet());
        try (PDDocument document = Loader.loadPDF(zip.get("Report.pdf"))) {
            PDDocumentCatalog catalog = document.getDocumentCatalog();
            assertEquals("de-DE", catalog.getLanguage());
            assertEquals("Report", document.getDocumentInformation().getTitle());
            assertTrue(catalog.getViewerPreferences().displayDocTitle());
            assertTrue(catalog.getMarkInfo().isMarked());
            String xmp = new String(catalog.getMetadata().toByteArray(), StandardCharsets.UTF_8);
            // The Dublin Core title is a language alternative, so the title appears as the
            // x-default rdf:li.
            assertTrue(xmp.contains("<rdf:li xml:lang=\"x-default\">Report</rdf:li>"), xmp);
            assertTrue(xmp.contains("<pdfuaid:part>1</pdfuaid:part>"), xmp);
        }
        JsonNode protocol = objectMapper.readTree(zip.get("protocol.json"));
        // The first protocol entry is the completion summary written under the step name Main,
        // placed ahead of the step entries.
        assertEquals("Main", protocol.get(0).get("step").asText());
        assertTrue(protocol.get(0).get("message").asText().startsWith("Fixing document accessibility completed for 'Report' in "));
        // The validation result is the last entry. The issue count is matched with \d+, so the
        // test depends only on the warning level and on the report not being compliant.
        JsonNode validationEntry = protocol.get(protocol.size() - 1);
        assertEquals("Warning", validationEntry.get("level").asText());
        assertTrue(validationEntry.get("message").asText().matches("Document has \\d+ PDFUA/1 validation issues"),
                validationEntry.get("message").asText());
        JsonNode report = objectMapper.readTree(zip.get("validation-report.json"));
        assertFalse(report.get("compliant").asBoolean());
        assertEquals("PDF/UA-1", report.at("/specifications/0/specification").asText());
    }

    @Test
    void blankTitleIsRejectedNamingTheField() throws IOException {
        // A title made of one space is rejected with 400, and the response body names the field,
        // so a blank title is treated like a missing one.
        given().multiPart("pdf", "in.pdf", TestPdfs.letterPage(false), "application/pdf")
                .multiPart("conversionProperties", "{\"conversionLanguage\":\"de-DE\",\"title\":\" \"}", "application/json")
                .when().post("/fix-pdf")
                .then().statusCode(400).body(containsString("title must be set"));
    }

    @Test
    void partThatIsNoPdfIsRejected() {
        // A part that does not parse as a PDF is answered with 400.
        given().multiPart("pdf", "in.pdf", "plain text".getBytes(StandardCharsets.UTF_8), "application/pdf")
                .multiPart("conversionProperties", "{\"conversionLanguage\":\"de-DE\",\"title\":\"Report\"}", "application/json")
                .when().post("/fix-pdf")
                .then().statusCode(400);
    }

    @Test
    void complianceChoosesIdentificationAndReport() throws IOException {
        // PDF_A_1B writes part 1 with conformance B, adds no pdfuaid schema, and the report names
        // the PDF/A-1 specification.
        Map<String, byte[]> pdfA = fixPdf(TestPdfs.letterPage(false),
                "{\"conversionLanguage\":\"en\",\"title\":\"A\",\"validate\":true,\"pdfCompliance\":\"PDF_A_1B\"}");
        String xmpA = xmp(pdfA.get("A.pdf"));
        assertTrue(xmpA.contains("<pdfaid:part>1</pdfaid:part>") && xmpA.contains("<pdfaid:conformance>B</pdfaid:conformance>"), xmpA);
        assertFalse(xmpA.contains("pdfuaid"), xmpA);
        assertEquals("PDF/A-1", objectMapper.readTree(pdfA.get("validation-report.json")).at("/specifications/0/specification").asText());

        Map<String, byte[]> pdf17 = fixPdf(TestPdfs.letterPage(false),
                "{\"conversionLanguage\":\"en\",\"title\":\"Plain\",\"validate\":true,\"pdfCompliance\":\"PDF_17\"}");
        // With PDF_17 the zip holds no validation report, even though validate is true.
        assertEquals(Set.of("Plain.pdf", "protocol.json"), pdf17.keySet());
        String xmp17 = xmp(pdf17.get("Plain.pdf"));
        // With PDF_17 the XMP carries neither identification schema.
        assertFalse(xmp17.contains("pdfaid") || xmp17.contains("pdfuaid"), xmp17);
    }

    @Test
    void existingXmpIsKeptOrReplacedWhenUnreadable() throws IOException {
        // The input packet has a CreatorTool property; it must survive next to the title that is
        // added.
        String keptXmp = xmp(fixPdf(withMetadata("<?xpacket begin=\"\" id=\"W5M0MpCehiHzreSzNTczkc9d\"?><x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
                + "<rdf:Description rdf:about=\"\" xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\"><xmp:CreatorTool>Writer</xmp:CreatorTool>"
                + "</rdf:Description></rdf:RDF></x:xmpmeta><?xpacket end=\"w\"?>"), "{\"conversionLanguage\":\"en\",\"title\":\"Kept\"}").get("Kept.pdf"));
        assertTrue(keptXmp.contains("Writer") && keptXmp.contains(">Kept</rdf:li>"), keptXmp);

        // Text that is not XML fails parsing, so a new packet is built and a warning is written;
        // the warning is searched for anywhere in the protocol.
        Map<String, byte[]> replaced = fixPdf(withMetadata("not xml"), "{\"conversionLanguage\":\"en\",\"title\":\"New\"}");
        assertTrue(xmp(replaced.get("New.pdf")).contains(">New</rdf:li>"));
        JsonNode protocol = objectMapper.readTree(replaced.get("protocol.json"));
        assertTrue(StreamSupport.stream(protocol.spliterator(), false).anyMatch(entry ->
                entry.get("level").asText().equals("Warning") && entry.get("message").asText().startsWith("Existing XMP metadata could not be read")));
    }

    @Test
    void pageSizeScalesEachPageOrLeavesItAsItIs() throws IOException {
        Map<String, byte[]> scaled = fixPdf(TestPdfs.letterPage(false),
                "{\"conversionLanguage\":\"en\",\"title\":\"Scaled\",\"pageSize\":\"A4\"}");
        try (PDDocument document = Loader.loadPDF(scaled.get("Scaled.pdf"))) {
            PDRectangle mediaBox = document.getPage(0).getMediaBox();
            assertEquals(PDRectangle.A4.getWidth(), mediaBox.getWidth(), 0.01);
            assertEquals(PDRectangle.A4.getHeight(), mediaBox.getHeight(), 0.01);
            // The crop box is replaced as well, since readers show the crop box rather than the
            // media box.
            assertEquals(PDRectangle.A4.getHeight(), document.getPage(0).getCropBox().getHeight(), 0.01);
            // Letter is 612 x 792 pt: the width limits the scale, and the content is centred vertically.
            float scale = PDRectangle.A4.getWidth() / 612;
            // The scaling step prepends its transform, so the first seven tokens of the page
            // content are six matrix numbers followed by the cm operator.
            List<Object> transform = new PDFStreamParser(document.getPage(0)).parse().subList(0, 7);
            assertEquals(Operator.getOperator("cm"), transform.get(6));
            // A4 is about 595.28 x 841.89 pt, so the scale is about 595.28 / 612 = 0.973. The
            // content height becomes 792 x 0.973, about 770.4, which gives a vertical offset of
            // about (841.89 - 770.4) / 2 = 35.7. The horizontal offset is 0 because the width
            // fills the page.
            float[] expected = {scale, 0, 0, scale, 0, (PDRectangle.A4.getHeight() - 792 * scale) / 2};
            for (int i = 0; i < 6; i++) {
                assertEquals(expected[i], ((COSNumber) transform.get(i)).floatValue(), 0.01);
            }
        }
        JsonNode protocol = objectMapper.readTree(scaled.get("protocol.json"));
        // PageScaling runs after DocumentMetadata, and its entry carries the page, so the last
        // entry names page 1.
        JsonNode pageEntry = protocol.get(protocol.size() - 1);
        assertEquals("PageScaling", pageEntry.get("step").asText());
        assertEquals("on page 1", pageEntry.get("page").asText());

        Map<String, byte[]> unchanged = fixPdf(TestPdfs.letterPage(false),
                "{\"conversionLanguage\":\"en\",\"title\":\"Same\",\"pageSize\":\"NONE\"}");
        try (PDDocument document = Loader.loadPDF(unchanged.get("Same.pdf"))) {
            assertEquals(PDRectangle.LETTER.getHeight(), document.getPage(0).getMediaBox().getHeight(), 0.01);
        }
        // With NONE the step returns before its loop, so it writes no protocol entry at all.
        assertFalse(new String(unchanged.get("protocol.json"), StandardCharsets.UTF_8).contains("PageScaling"));
    }

    @Test
    void listedTablesBecomeListsExceptInFastMode() throws IOException {
        // The JSON is left unclosed so the fast-mode call can append one more field.
        String properties = "{\"conversionLanguage\":\"en\",\"title\":\"Lists\",\"layoutTablesToChange\":[2,5]";
        Map<String, byte[]> zip = fixPdf(TestPdfs.letterPage(true), properties + "}");
        try (PDDocument document = Loader.loadPDF(zip.get("Lists.pdf"))) {
            PDStructureElement body = kid(document.getDocumentCatalog().getStructureTreeRoot().getKids(), 0);
            // Only table 2 is listed, so the first table in the body keeps its type.
            assertEquals("Table", kid(body.getKids(), 0).getStructureType());
            PDStructureElement list = kid(body.getKids(), 1);
            assertEquals("L", list.getStructureType());
            // The rows lifted out of the sections leave three items directly under the list.
            assertEquals(3, list.getKids().size());
            for (int i = 0; i < 3; i++) {
                PDStructureElement item = kid(list.getKids(), i);
                assertEquals("LI", item.getStructureType());
                // Each lifted row now points back to the list as its parent.
                assertEquals(list.getCOSObject(), item.getParent().getCOSObject());
            }
            PDStructureElement label = kid(kid(list.getKids(), 0).getKids(), 0);
            assertEquals("Lbl", label.getStructureType());
            // The label's first kid is the marked-content id 2, which stays under the renamed
            // cell.
            assertEquals(2, label.getKids().get(0));
            assertEquals("LBody", kid(kid(list.getKids(), 1).getKids(), 1).getStructureType());
            // A first cell tagged LBody means that row has a single cell, since the first of
            // several cells becomes Lbl.
            assertEquals("LBody", kid(kid(list.getKids(), 2).getKids(), 0).getStructureType());
        }
        JsonNode protocol = objectMapper.readTree(zip.get("protocol.json"));
        // The second-to-last entry reports table 2 with its page and the element's new type L; the
        // last entry is the warning for table 5, which does not exist.
        JsonNode information = protocol.get(protocol.size() - 2);
        assertEquals("Table 2 converted to a list", information.get("message").asText());
        assertEquals("on page 1", information.get("page").asText());
        assertEquals("L", information.get("element").asText());
        assertEquals("Warning", protocol.get(protocol.size() - 1).get("level").asText());

        // In fast mode TableToList is not among the steps, so the table keeps its type and the
        // protocol never mentions the step.
        Map<String, byte[]> fast = fixPdf(TestPdfs.letterPage(true), properties + ",\"enableFastUAProcessing\":true}");
        try (PDDocument document = Loader.loadPDF(fast.get("Lists.pdf"))) {
            PDStructureElement body = kid(document.getDocumentCatalog().getStructureTreeRoot().getKids(), 0);
            assertEquals("Table", kid(body.getKids(), 1).getStructureType());
        }
        assertFalse(new String(fast.get("protocol.json"), StandardCharsets.UTF_8).contains("TableToList"));
    }

    /**
     * Any status other than 200 fails the test here. If the zip contains two entries with the same
     * name, the later one overwrites the earlier in the map.
     */
    private Map<String, byte[]> fixPdf(byte[] pdf, String conversionProperties) throws IOException {
        byte[] zip = given().multiPart("pdf", "in.pdf", pdf, "application/pdf")
                .multiPart("conversionProperties", conversionProperties, "application/json")
                .when().post("/fix-pdf")
                .then().statusCode(200).extract().asByteArray();
        Map<String, byte[]> entries = new HashMap<>();
        try (ZipInputStream input = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry entry = input.getNextEntry(); entry != null; entry = input.getNextEntry()) {
                entries.put(entry.getName(), input.readAllBytes());
            }
        }
        return entries;
    }

    /**
     * Builds an input PDF whose catalog carries the given text as its metadata stream and saves it
     * as a full copy.
     */
    private static byte[] withMetadata(String xmp) throws IOException {
        try (PDDocument document = Loader.loadPDF(TestPdfs.letterPage(false))) {
            document.getDocumentCatalog().setMetadata(new PDMetadata(document, new ByteArrayInputStream(xmp.getBytes(StandardCharsets.UTF_8))));
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            document.save(output);
            return output.toByteArray();
        }
    }

    private static String xmp(byte[] pdf) throws IOException {
        try (PDDocument document = Loader.loadPDF(pdf)) {
            return new String(document.getDocumentCatalog().getMetadata().toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The cast fails with ClassCastException if the kid at that index is not a structure element,
     * for example a marked-content id.
     */
    private static PDStructureElement kid(List<Object> kids, int index) {
        return (PDStructureElement) kids.get(index);
    }
}
