/*
 * Sets the document-wide accessibility entries from the current request's properties: the catalog
 * language, the info title, the DisplayDocTitle viewer preference and the marked flag. It then
 * rebuilds the XMP packet. process reads the properties from the request-scoped holder, and after
 * each change it writes an information entry to the protocol. The existing XMP is parsed leniently
 * so its content is kept where it can be read. The packet gets the Dublin Core title and, for
 * PDF_UA or PDF_A_1B, an identification schema, and is serialized into a new metadata stream that
 * replaces the old one.
 */
package org.lansaren.d2p.pipeline.steps;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.xml.transform.TransformerException;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDDocumentCatalog;
import org.apache.pdfbox.pdmodel.common.PDMetadata;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDMarkInfo;
import org.apache.pdfbox.pdmodel.interactive.viewerpreferences.PDViewerPreferences;
import org.apache.xmpbox.XMPMetadata;
import org.apache.xmpbox.schema.DublinCoreSchema;
import org.apache.xmpbox.schema.PDFAIdentificationSchema;
import org.apache.xmpbox.schema.XMPSchema;
import org.apache.xmpbox.type.BadFieldValueException;
import org.apache.xmpbox.xml.DomXmpParser;
import org.apache.xmpbox.xml.XmpParsingException;
import org.apache.xmpbox.xml.XmpSerializer;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.model.ConversionPropertiesHolder;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Sets what the document as a whole needs: language, title, display of the title, the marked flag
 * and the XMP identification of the requested compliance.
 */
@ApplicationScoped
public class DocumentMetadataStep implements FixerPipelineStep {

    /**
     * Schemas are looked up by this URI, so a packet that already carries PDF/UA identification
     * has its part property set again instead of getting a second schema.
     */
    private static final String PDFUA_NAMESPACE = "http://www.aiim.org/pdfua/ns/id/";

    @Inject
    ConversionPropertiesHolder propertiesHolder;

    @Inject
    D2PFixerProtocolBuilder protocol;

    @Override
    public String getName() {
        return "DocumentMetadata";
    }

    @Override
    public void process(PDDocument document) throws IOException {
        // This step is application scoped but the holder is request scoped, so the properties are
        // fetched on each call rather than kept in a field.
        ConversionProperties properties = propertiesHolder.getProperties();
        PDDocumentCatalog catalog = document.getDocumentCatalog();

        catalog.setLanguage(properties.conversionLanguage());
        protocol.writeInformation("Document language set to " + properties.conversionLanguage());

        document.getDocumentInformation().setTitle(properties.title());
        protocol.writeInformation("Document title set to '" + properties.title() + "'");

        // Viewer preferences and mark info can be missing from the catalog; in that case a new
        // dictionary is created and attached to the catalog before the flag is set on it.
        PDViewerPreferences viewerPreferences = catalog.getViewerPreferences();
        if (viewerPreferences == null) {
            viewerPreferences = new PDViewerPreferences(new COSDictionary());
            catalog.setViewerPreferences(viewerPreferences);
        }
        viewerPreferences.setDisplayDocTitle(true);
        protocol.writeInformation("Viewer preference DisplayDocTitle set");

        PDMarkInfo markInfo = catalog.getMarkInfo();
        if (markInfo == null) {
            markInfo = new PDMarkInfo();
            catalog.setMarkInfo(markInfo);
        }
        markInfo.setMarked(true);
        protocol.writeInformation("Document marked as tagged");

        // The title goes into Dublin Core as well as the info dictionary above, so both places
        // carry the same title.
        XMPMetadata xmp = readMetadata(catalog.getMetadata());
        DublinCoreSchema dublinCore = xmp.getDublinCoreSchema();
        if (dublinCore == null) {
            dublinCore = xmp.createAndAddDublinCoreSchema();
        }
        dublinCore.setTitle(properties.title());
        ByteArrayOutputStream xmpBytes = new ByteArrayOutputStream();
        try {
            // PDF_17 adds no identification schema, but the packet is still serialized with the
            // Dublin Core title.
            switch (properties.pdfCompliance()) {
                case PDF_UA -> {
                    XMPSchema pdfuaId = xmp.getSchema(PDFUA_NAMESPACE);
                    if (pdfuaId == null) {
                        pdfuaId = xmp.createAndAddDefaultSchema("pdfuaid", PDFUA_NAMESPACE);
                    }
                    // Part 1 identifies PDF/UA-1; the resulting element is pdfuaid:part with value
                    // 1.
                    pdfuaId.setIntegerPropertyValueAsSimple("part", 1);
                }
                case PDF_A_1B -> {
                    PDFAIdentificationSchema pdfaId = xmp.getPDFAIdentificationSchema();
                    if (pdfaId == null) {
                        pdfaId = xmp.createAndAddPDFAIdentificationSchema();
                    }
                    // Part 1 with conformance B identifies PDF/A-1b.
                    pdfaId.setPart(1);
                    pdfaId.setConformance("B");
                }
                case PDF_17 -> {
                }
            }
            // The third argument asks for the xpacket wrapper around the serialized XMP.
            new XmpSerializer().serialize(xmp, xmpBytes, true);
        } catch (BadFieldValueException | TransformerException e) {
            throw new IOException("XMP metadata could not be written", e);
        }
        // The serialized packet is stored as a new metadata stream, which replaces whatever stream
        // the catalog held.
        catalog.setMetadata(new PDMetadata(document, new ByteArrayInputStream(xmpBytes.toByteArray())));
        protocol.writeInformation("XMP metadata written with the title for " + properties.pdfCompliance());
    }

    /**
     * Keeps the document's XMP where it can be read; unreadable XMP is replaced.
     */
    private XMPMetadata readMetadata(PDMetadata metadata) throws IOException {
        // Without a metadata stream, a new empty packet is returned at the end.
        if (metadata != null) {
            try {
                DomXmpParser parser = new DomXmpParser();
                // Lenient parsing accepts packets that deviate from strict XMP rules, so more
                // existing metadata is kept.
                parser.setStrictParsing(false);
                return parser.parse(metadata.toByteArray());
            } catch (XmpParsingException e) {
                // Only parse failures fall back to a new packet, and they leave a warning; an
                // IOException while reading the stream propagates.
                protocol.writeWarning("Existing XMP metadata could not be read and is replaced: " + e.getMessage());
            }
        }
        return XMPMetadata.createXMPMetadata();
    }
}
