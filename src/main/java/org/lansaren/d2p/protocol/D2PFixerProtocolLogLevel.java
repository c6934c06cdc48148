/*
 * Severity of a protocol entry; its JSON shows the constant's name.
 */
package org.lansaren.d2p.protocol;

public enum D2PFixerProtocolLogLevel {
    Information,
    Warning,
    Error
}
