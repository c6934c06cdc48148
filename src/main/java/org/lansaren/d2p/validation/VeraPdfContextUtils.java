package org.lansaren.d2p.validation;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for parsing VeraPDF validation context strings.
 *
 * <p>VeraPDF returns context strings like: {@code root/document/pages[1]/contentStream(5 0 obj
 * PDContentStream)}. This class provides helper methods to extract information
 * from these context strings.
 *
 * <p>This class is thread-safe as all methods are static and stateless.
 */
public class VeraPdfContextUtils {

  /**
   * Pattern to extract the last PDF object number from VeraPDF context strings. Matches patterns
   * like {@code (<obj-num> <gen> obj <description>)}. The last match is typically the most specific
   * object.
   */
  private static final Pattern OBJECT_NUMBER_PATTERN =
      Pattern.compile("\\((\\d+)\\s+\\d+\\s+obj\\s+[^)]+\\)");

  private VeraPdfContextUtils() {
    // Prevent instantiation - all methods are static
  }

  /**
   * Extracts the last PDF object number from a VeraPDF context string.
   *
   * <p>VeraPDF context strings typically contain patterns like {@code (9 0 obj Subtype)}.
   * This method finds the last such pattern and returns the object number.
   *
   * @param context the VeraPDF context string (may be null)
   * @return the last object number found, or null if no pattern is found
   */
  public static Long extractLastObjectNumber(String context) {
    // Null or blank context has no object reference, so callers get null and skip page lookup.
    if (context == null || context.isBlank()) {
      return null;
    }

    Matcher matcher = OBJECT_NUMBER_PATTERN.matcher(context);
    Long lastObjectNumber = null;

    // Keeps overwriting so the last match wins; for "a(5 0 obj X)/b(9 0 obj Y)" this returns 9. A
    // number too long for a long throws NumberFormatException.
    while (matcher.find()) {
      lastObjectNumber = Long.parseLong(matcher.group(1));
    }

    return lastObjectNumber;
  }
}
