package org.lansaren.d2p.pipeline.steps.providers;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.List;

import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.steps.DocumentMetadataStep;
import org.lansaren.d2p.pipeline.steps.FixerPipelineStep;
import org.lansaren.d2p.pipeline.steps.PageScalingStep;
import org.lansaren.d2p.pipeline.steps.TableToListStep;

/**
 * Chooses the steps of a request: all of them, or in fast mode only those that leave the structure
 * tree alone.
 */
@ApplicationScoped
public class FixerPipelineStepsProviderFactory {

    private List<FixerPipelineStep> documentLevelSteps;

    private List<FixerPipelineStep> allSteps;

    @Inject
    public FixerPipelineStepsProviderFactory(DocumentMetadataStep documentMetadataStep, PageScalingStep pageScalingStep, TableToListStep tableToListStep) {
        // Built once; the list order is the running order: metadata, then scaling, then table
        // conversion.
        this.documentLevelSteps = List.of(documentMetadataStep, pageScalingStep);
        this.allSteps = List.of(documentMetadataStep, pageScalingStep, tableToListStep);
    }

    public List<FixerPipelineStep> getSteps(ConversionProperties properties) {
        // Fast mode leaves out TableToListStep, so layoutTablesToChange is ignored without a
        // warning.
        return properties.enableFastUAProcessing() ? documentLevelSteps : allSteps;
    }

    // No-args constructor used by the client proxy subclass
    public FixerPipelineStepsProviderFactory() {
    }
}
