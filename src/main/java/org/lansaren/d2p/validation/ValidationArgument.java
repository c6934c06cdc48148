package org.lansaren.d2p.validation;

/**
 * A named argument attached to a validation issue (e.g. font name).
 *
 * @param argument the argument type identifier
 * @param name     human-readable name of the argument
 * @param value    argument value (may be {@code null})
 */
public record ValidationArgument(String argument, String name, String value) {
}
