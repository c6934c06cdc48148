package org.lansaren.d2p.model;

import jakarta.enterprise.context.RequestScoped;

/**
 * Holds the properties of the current request, so the pipeline's steps can read them.
 */
@RequestScoped
public class ConversionPropertiesHolder {

    /**
     * Null until something sets it for the request; the steps read it without a null check.
     */
    private ConversionProperties properties;

    public ConversionProperties getProperties() {
        return properties;
    }

    public void setProperties(ConversionProperties properties) {
        this.properties = properties;
    }
}
