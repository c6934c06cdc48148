package org.lansaren.d2p.model;

/**
 * Target page size; NONE leaves the pages as they are.
 */
public enum PageSize {
    /**
     * PageScalingStep treats NONE and a null size alike and changes nothing.
     */
    NONE,
    A4,
    A3
}
