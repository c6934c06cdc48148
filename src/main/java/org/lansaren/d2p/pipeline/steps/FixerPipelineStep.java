package org.lansaren.d2p.pipeline.steps;

import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * One fix applied to the document; its name marks its protocol entries and its timer.
 */
public interface FixerPipelineStep {

    String getName();

    void process(PDDocument document) throws IOException;
}
