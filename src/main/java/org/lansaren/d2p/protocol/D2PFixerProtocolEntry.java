package org.lansaren.d2p.protocol;

/**
 * One line of the protocol: which step wrote what, and where in the document.
 */
public record D2PFixerProtocolEntry(String step, D2PFixerProtocolLogLevel level, String message, String page, String element) {
}
