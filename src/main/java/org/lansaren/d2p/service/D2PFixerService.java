/*
 * Fixes one PDF per call: it loads the bytes with PDFBox, runs the accessibility pipeline, saves
 * the result in the configured save mode, and optionally validates the saved bytes against PDF/UA.
 * Load and save times go to two Micrometer timers. The bean is request-scoped, so the save mode
 * parsed in the constructor is set for each new instance.
 */
package org.lansaren.d2p.service;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Timer;

import jakarta.enterprise.context.RequestScoped;
import jakarta.inject.Inject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdfwriter.compress.CompressParameters;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.D2PPDFUAFixerPipeline;
import org.lansaren.d2p.validation.PdfUaValidationService;
import org.lansaren.d2p.validation.ValidationReport;

@RequestScoped
public class D2PFixerService {

    private D2PPDFUAFixerPipeline pipeline;

    private MeterRegistry meterRegistry;

    /**
     * Parsed once from 'd2p.pdf.save-mode' (default 'incremental') and chooses the save branch in
     * fixPdf.
     */
    private PdfSaveMode saveMode;

    private PdfUaValidationService validationService;

    @Inject
    public D2PFixerService(D2PPDFUAFixerPipeline pipeline, MeterRegistry meterRegistry, @ConfigProperty(name = "d2p.pdf.save-mode", defaultValue = "incremental") String saveMode, PdfUaValidationService validationService) {
        this.pipeline = pipeline;
        this.meterRegistry = meterRegistry;
        this.saveMode = PdfSaveMode.fromString(saveMode);
        this.validationService = validationService;
    }

    /**
     * The original bytes go to the pipeline alongside the loaded document; a result whose
     * validationReport is null means validation was not requested.
     */
    public FixPdfResult fixPdf(byte[] pdfContent, ConversionProperties properties, String fileName) throws IOException {
        Timer.Sample loadSample = Timer.start(meterRegistry);
        try (PDDocument document = Loader.loadPDF(pdfContent)) {
            // Stopped only when loading succeeds; a load failure skips the timer and the
            // IOException propagates.
            loadSample.stop(meterRegistry.timer("d2p.pdf.load"));
            // The pipeline may return a different document; that one is saved, and closed below
            // once saved and validated, while the loaded one is closed by the try.
            PDDocument fixedDocument = pipeline.processDocument(document, properties, pdfContent);

            // Save the fixed PDF using the configured saveMode
            ByteArrayOutputStream pdfOutput = new ByteArrayOutputStream();
            Timer.Sample saveSample = Timer.start(meterRegistry);

            // INCREMENTAL appends the changes after the loaded file's bytes through
            // saveIncremental; both FULL modes rewrite the whole file, with or without stream
            // compression.
            switch (saveMode) {
                case INCREMENTAL:
                    fixedDocument.saveIncremental(pdfOutput);
                    break;
                case FULL_COMPRESSED:
                    fixedDocument.save(pdfOutput, CompressParameters.DEFAULT_COMPRESSION);
                    break;
                case FULL:
                    fixedDocument.save(pdfOutput, CompressParameters.NO_COMPRESSION);
                    break;
            }

            saveSample.stop(meterRegistry.timer("d2p.pdf.save"));
            byte[] fixedPdfBytes = pdfOutput.toByteArray();
            ValidationReport validationReport = null;
            // Validation receives both the final bytes and the in-memory document, and it runs
            // after the save timer has stopped, so its time is not counted as save time.
            if (properties.validate()) {
                validationReport = validationService.validate(fixedPdfBytes, fixedDocument, properties, fileName);
            }
            // Closed here only when the pipeline returned a separate document; when it returned
            // the same one, the try-with-resources close covers it, which avoids a second close.
            if (fixedDocument != document) {
                fixedDocument.close();
            }
            return new FixPdfResult(fixedPdfBytes, validationReport);
        }
    }

    // No-args constructor used by the client proxy subclass
    public D2PFixerService() {
    }

    public record FixPdfResult(byte[] pdfBytes, ValidationReport validationReport) {
    }
}
