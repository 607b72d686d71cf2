package com.oblefen.ssdk.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Operations on {@link String}.
 *
 * @see String
 */
public class StringUtils {

  /**
   * <p>Pad limit.</p>
   */
  private static final int PAD_LIMIT = 1024;

  /**
   * <p>The empty String <code>""</code>.</p>
   */
  private static final String EMPTY = "";

  public static String byteToHex(byte bytes[]) {
    StringBuffer retString = new StringBuffer();
    for (int i = 0; i < bytes.length; ++i) {
      // Masking with 0xff keeps negative bytes in 0 to 255; for example -1 becomes "ff" rather
      // than a sign-extended value.
      String hex = Integer.toHexString(bytes[i] & 0xff);
      if (hex.length() == 1) {
        // Single-digit hex values get a leading 0 so that every byte always takes two characters;
        // for example 10 becomes "0a".
        retString.append(0);
      }
      retString.append(hex);
    }
    return retString.toString();
  }

  /**
   * Requires a non-empty name, because substring(0, 1) throws on an empty string.
   */
  public static String captureName(String _name) {
    return _name.substring(0, 1).toUpperCase() + _name.substring(1);
  }

  /**
   * <p>Checks if String contains a search String irrespective of case,
   * by comparing the lower-case forms of both.</p>
   *
   * <pre>
   * StringUtils.containsIgnoreCase("", "") = true
   * StringUtils.containsIgnoreCase("abc", "") = true
   * StringUtils.containsIgnoreCase("abc", "a") = true
   * StringUtils.containsIgnoreCase("abc", "z") = false
   * StringUtils.containsIgnoreCase("abc", "A") = true
   * StringUtils.containsIgnoreCase("abc", "Z") = false
   * </pre>
   *
   * @param str      the String to check
   * @param searchStr the String to find
   * @return true if the String contains the search String irrespective of
   * case or false if not
   */

  public static boolean containsIgnoreCase(String str, String searchStr) {
    return str.toLowerCase().contains(searchStr.toLowerCase());
  }

  /**
   * Each character is looked up in the map built above, and the digits are weighted by powers of
   * 16; for example "1F" gives 1*16 + 15 = 31.
   */
  public static int covert(String str16) {
    String[] value = {"A", "B", "C", "D", "E", "F", "a", "b", "c", "d", "e", "f"};
    Map<String, Integer> m = new HashMap<String, Integer>();
    for (int i = 0; i <= 9; i++) {
      m.put(i + "", i);
    }
    for (int i = 10, j = 0; i < 10 + value.length; i++, j++) {
      // Letters are given 10 to 15 in array order, repeating for the lowercase half, so each
      // letter's value depends on its position in value.
      m.put(value[j], 10 + j % 6);
    }
    int len = str16.length();
    String[] arr = new String[len];
    for (int idx = 0; idx < len; idx++) {
      arr[idx] = str16.substring(idx, idx + 1);
    }
    int sum16 = 0;
    for (int idx = 0; idx < len; idx++) {
      // A character missing from the map makes get return null, and unboxing that null throws
      // NullPointerException.
      sum16 += m.get(arr[idx]) * Math.pow(16, len - 1 - idx);
    }

    return sum16;
  }

  public static boolean endsWithCollection(String str, Collection<String> sc) {
    for (String s : sc) {
      if (str.endsWith(s)) {
        return true;
      }
    }
    return false;
  }

  /**
   *
   * @param templateName 模板名称
   * @param configkey key
   * @param templateType 模板内容
   * @return
   */
  public static String generateKeyName(String templateName, String configkey, String templateType) {
    StringBuilder sb = new StringBuilder();
    // Produces configkey.templateName.templateType; for example ("t", "k", "x") gives "k.t.x".
    sb.append(configkey).append(".").append(templateName).append(".").append(templateType);
    return sb.toString();
  }

  /**
   * <p>Repeat a String <code>repeat</code> times to form a
   * new String.</p>
   * <p>
   * <pre>
   * StringUtils.getMultiSymbol("", 0)   = ""
   * StringUtils.getMultiSymbol("", 2)   = ""
   * StringUtils.getMultiSymbol("a", 3)  = "aaa"
   * StringUtils.getMultiSymbol("ab", 2) = "abab"
   * </pre>
   *
   * @param str    the String to repeat
   * @param repeat number of times to repeat str
   * @return a new String consisting of the original String repeated
   */
  public static String getMultiSymbol(String str, int repeat) {
    // Only the initial capacity is set from repeat, and a negative repeat throws from the
    // constructor.
    StringBuilder buf = new StringBuilder(repeat);
    for (int i = 0; i < repeat; i++) {
      buf.append(str);
    }
    return buf.toString();
  }

  /**
   * Only digits and uppercase A to F map to the expected values; for example "1A" gives 1*16 + 10
   * = 26.
   */
  public static int hexToDecimal(String str) {
    int len = str.length();
    int sum = 0;
    for (int i = 0; i < len; i++) {
      int c = charToDecimal(str.charAt(i));
      sum = sum * 16 + c;
    }
    return sum;
  }

  /**
   * Unlike isBlank in common libraries, whitespace-only strings are not treated as blank here;
   * this behaves exactly like isEmpty.
   */
  public static boolean isBlank(String str) {
    return str == null || str.length() == 0;
  }

  /**
   * <p>Checks if a String is empty ("") or null.</p>
   * <p>
   * <pre>
   * StringUtils.isEmpty(null)      = true
   * StringUtils.isEmpty("")        = true
   * StringUtils.isEmpty(" ")       = false
   * StringUtils.isEmpty("bob")     = false
   * StringUtils.isEmpty("  bob  ") = false
   * </pre>
   *
   * @param str the String to check, may be null
   * @return <code>true</code> if the String is empty or null
   */
  public static boolean isEmpty(String str) {
    return str == null || str.length() == 0;
  }

  /**
   * <p>Gets the leftmost <code>len</code> characters of a String.</p>
   * <p>
   * <p>If <code>len</code> characters are not available, or the
   * String is <code>null</code>, the String will be returned without
   * an exception. A negative len gives an empty String.</p>
   * <p>
   * <pre>
   * StringUtils.left(null, *)    = null
   * StringUtils.left(*, -ve)     = ""
   * StringUtils.left("", *)      = ""
   * StringUtils.left("abc", 0)   = ""
   * StringUtils.left("abc", 2)   = "ab"
   * StringUtils.left("abc", 4)   = "abc"
   * </pre>
   *
   * @param str the String to get the leftmost characters from, may be null
   * @param len the length of the required String
   * @return the leftmost characters, <code>null</code> if null String input
   */
  public static String left(String str, int len) {
    if (str == null) {
      return null;
    }
    if (len < 0) {
      return EMPTY;
    }
    if (str.length() <= len) {
      return str;
    } else {
      return str.substring(0, len);
    }
  }

  /**
   * <p>
   * Gets the rightmost <code>len</code> characters of a String.
   * </p>
   *
   * <pre>
   * StringUtils.right(null, *)    = null
   * StringUtils.right(*, -ve)     = ""
   * StringUtils.right("", *)      = ""
   * StringUtils.right("abc", 0)   = ""
   * StringUtils.right("abc", 2)   = "bc"
   * StringUtils.right("abc", 4)   = "abc"
   * </pre>
   *
   * @param str
   *          the String to get the rightmost characters from, may be null
   * @param len
   *          the length of the required String
   * @return the rightmost characters, <code>null</code> if null String input
   */
  public static String right(String str, int len) {
    if (str == null) {
      return null;
    }

    if (len < 0) {
      return EMPTY;
    }

    if (str.length() <= len) {
      return str;
    } else {
      return str.substring(str.length() - len);
    }
  }

  public static boolean startWithCollection(String str, Collection<String> sc) {
    for (String s : sc) {
      if (str.startsWith(s)) {
        return true;
      }
    }
    return false;
  }

  /**
   * @param configkey key
   * @param templateType 模板内容
   * @return
   */
  public static String generateKeyName(String configkey, String templateType) {
    StringBuilder sb = new StringBuilder();
    sb.append(configkey).append(".").append(templateType);
    return sb.toString();
  }

  private static int charToDecimal(char c) {
    if (c >= 'A' && c <= 'F') {
      return 10 + c - 'A';
    } else {
      // Any other character, including lowercase a to f, goes through c - '0' without a range
      // check.
      return c - '0';
    }
  }
}
