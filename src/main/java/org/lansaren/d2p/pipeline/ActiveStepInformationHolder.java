package org.lansaren.d2p.pipeline;

import jakarta.enterprise.context.RequestScoped;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * The step now running and the document it works on, for the protocol entries of this request.
 */
@RequestScoped
public class ActiveStepInformationHolder {

    /**
     * Both stay null until the pipeline sets them; the step name is overwritten as each step
     * starts.
     */
    private String step;

    private PDDocument document;

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public PDDocument getDocument() {
        return document;
    }

    public void setDocument(PDDocument document) {
        this.document = document;
    }
}
