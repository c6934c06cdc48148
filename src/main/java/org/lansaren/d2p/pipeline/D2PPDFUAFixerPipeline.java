package org.lansaren.d2p.pipeline;

import io.micrometer.core.instrument.MeterRegistry;
import io.micrometer.core.instrument.Timer;

import jakarta.enterprise.context.RequestScoped;
import jakarta.inject.Inject;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.steps.FixerPipelineStep;
import org.lansaren.d2p.pipeline.steps.providers.FixerPipelineStepsProviderFactory;

/**
 * Runs this request's fixing steps in order on the loaded document.
 */
@RequestScoped
public class D2PPDFUAFixerPipeline {

    private ActiveStepInformationHolder activeStepInformationHolder;

    private FixerPipelineStepsProviderFactory stepsProviderFactory;

    private MeterRegistry meterRegistry;

    @Inject
    public D2PPDFUAFixerPipeline(ActiveStepInformationHolder activeStepInformationHolder, FixerPipelineStepsProviderFactory stepsProviderFactory, MeterRegistry meterRegistry) {
        this.activeStepInformationHolder = activeStepInformationHolder;
        this.stepsProviderFactory = stepsProviderFactory;
        this.meterRegistry = meterRegistry;
    }

    /**
     * Returns the document it was given: the incremental save appends to the bytes it was loaded
     * from.
     */
    public PDDocument processDocument(PDDocument document, ConversionProperties properties, byte[] pdfContent) throws IOException {
        // Set once before the loop, so entries of every step can refer to the document.
        activeStepInformationHolder.setDocument(document);
        for (FixerPipelineStep step : stepsProviderFactory.getSteps(properties)) {
            // Set before process runs, so every entry the step writes carries its name.
            activeStepInformationHolder.setStep(step.getName());
            Timer.Sample sample = Timer.start(meterRegistry);
            // An IOException from a step ends the loop before its sample is stopped, so a failed
            // step is not timed.
            step.process(document);
            // One timer per step, tagged with the step name.
            sample.stop(meterRegistry.timer("d2p.pipeline.step", "step", step.getName()));
        }
        return document;
    }

    // No-args constructor used by the client proxy subclass
    public D2PPDFUAFixerPipeline() {
    }
}
