/*
 * Runs the real fixer pipeline through D2PFixerService once for each save mode and checks that
 * every fix survives the save. The service is built by hand with injected beans so the mode can
 * vary per run. The input is the tagged Letter page from TestPdfs.
 */
package org.lansaren.d2p.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.micrometer.core.instrument.MeterRegistry;
import io.quarkus.test.junit.QuarkusTest;

import jakarta.enterprise.context.control.ActivateRequestContext;
import jakarta.inject.Inject;

import java.io.IOException;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.documentinterchange.logicalstructure.PDStructureElement;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.lansaren.d2p.TestPdfs;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.model.ConversionPropertiesHolder;
import org.lansaren.d2p.model.PageSize;
import org.lansaren.d2p.pipeline.D2PPDFUAFixerPipeline;
import org.lansaren.d2p.validation.PdfUaValidationService;

@QuarkusTest
class D2PFixerServiceTest {

    @Inject
    D2PPDFUAFixerPipeline pipeline;

    @Inject
    MeterRegistry meterRegistry;

    @Inject
    PdfUaValidationService validationService;

    @Inject
    ConversionPropertiesHolder propertiesHolder;

    /**
     * The values are the config strings that PdfSaveMode.fromString accepts.
     */
    @ParameterizedTest
    @ValueSource(strings = {"incremental", "full-compressed", "full"})
    @ActivateRequestContext
    void everySaveModeKeepsEveryStepsFix(String saveMode) throws IOException {
        ConversionProperties properties = new ConversionProperties("fr-FR", "Saved", false, List.of(), List.of(),
                List.of(1), null, null, PageSize.A3, List.of());
        // The holder is filled before fixPdf runs, so the pipeline steps read the same properties
        // as the service.
        propertiesHolder.setProperties(properties);
        D2PFixerService service = new D2PFixerService(pipeline, meterRegistry, saveMode, validationService);

        byte[] fixed = service.fixPdf(TestPdfs.letterPage(true), properties, "saved.pdf").pdfBytes();

        try (PDDocument document = Loader.loadPDF(fixed)) {
            assertEquals("fr-FR", document.getDocumentCatalog().getLanguage());
            assertEquals("Saved", document.getDocumentInformation().getTitle());
            // A Letter page is 792 points high and A3 about 1190.55, so a page left unresized
            // fails this check; the 0.01 delta absorbs float rounding.
            assertEquals(PDRectangle.A3.getHeight(), document.getPage(0).getMediaBox().getHeight(), 0.01);
            PDStructureElement body = (PDStructureElement) document.getDocumentCatalog().getStructureTreeRoot().getKids().get(0);
            // The first kid of the Document element is the one-row table from TestPdfs, which the
            // fixer is expected to retype as "L".
            assertEquals("L", ((PDStructureElement) body.getKids().get(0)).getStructureType());
        }
    }
}
