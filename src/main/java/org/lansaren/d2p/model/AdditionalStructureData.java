package org.lansaren.d2p.model;

/**
 * Accepted in a request's JSON; no step acts on it yet.
 */
public record AdditionalStructureData() {
}
