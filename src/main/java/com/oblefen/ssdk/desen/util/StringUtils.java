package com.oblefen.ssdk.desen.util;

import java.util.Collection;

public class StringUtils {

    private static final String EMPTY = "";
    private static final int PAD_LIMIT = 1024;

    /**
     * 字节数组转十六进制字符串
     *
     * @param bytes
     * @return
     */
    public static String byteToHex(final byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        String tmp = null;
        for (int i = 0; i < bytes.length; i++) {
            // 将每个字节与0xFF进行与运算，然后转化为16进制字符串
            tmp = Integer.toHexString(0xFF & bytes[i]);
            // Pads single-digit values so each byte gives two chars, for example 0x0A becomes
            // "0a".
            if (tmp.length() == 1) {
                sb.append(0);
            }
            sb.append(tmp);
        }

        return sb.toString();
    }

    /**
     * 生成对应的key
     *
     * @param schema
     * @param table
     * @param col
     * @return
     */
    public static String generateKeyName(String schema, String table, String col) {
        // The table comes first and then the schema, for example ("s","t","c") gives "t.s.c".
        return table + "." + schema + "." + col;
    }

    /**
     * 首字母大写
     *
     * @param name
     * @return
     */
    public static String captureName(String name) {
        // Throws on an empty string, because substring(0, 1) needs at least one character.
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }

    /**
     * 生成对应的符号
     *
     * @param symbol
     * @param len
     * @return
     */
    public static String getMultiSymbol(String symbol, int len) {
        // len is a char capacity hint only; a multi-char symbol gives a result of len times its
        // length.
        StringBuilder sb = new StringBuilder(len);

        for (int i = 0; i < len; i++) {
            sb.append(symbol);
        }

        return sb.toString();
    }

    /**
     * Checks if a String is empty ("") or null.
     *
     * <pre>
     * StringUtils.isEmpty(null)      = true
     * StringUtils.isEmpty("")        = true
     * StringUtils.isEmpty(" ")       = false
     * StringUtils.isEmpty("bob")     = false
     * StringUtils.isEmpty("  bob  ") = false
     * </pre>
     *
     * @param cs the String to check, may be null
     * @return {@code true} if the String is empty or null
     */
    public static boolean isEmpty(String cs) {
        return cs == null || cs.length() == 0;
    }


    public static boolean containsIgnoreCase(String str, String searchStr) {
        // Neither argument may be null.
        return str.toLowerCase().contains(searchStr.toLowerCase());
    }

    /**
     * An empty collection gives false; an empty element matches any str.
     */
    public static boolean endsWithCollection(String str, Collection<String> lits) {
        boolean flag = false;

        for (String value : lits) {
            if (str.endsWith(value)) {
                return true;
            }
        }

        return flag;
    }

    public static boolean startWithCollection(String str, Collection<String> lits) {
        boolean flag = false;

        for (String value : lits) {
            if (str.startsWith(value)) {
                return true;
            }
        }

        return flag;
    }


    /**
     * <p>Gets the leftmost {@code len} characters of a String.</p>
     *
     * <p>If {@code len} characters are not available, or the
     * String is {@code null}, the String will be returned without
     * an exception. An empty String is returned if len is negative.</p>
     *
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
     * @return the leftmost characters, {@code null} if null String input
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
        }
        return str.substring(0, len);
    }

    /**
     * <p>Gets the rightmost {@code len} characters of a String.</p>
     *
     * <p>If {@code len} characters are not available, or the String
     * is {@code null}, the String will be returned without an
     * exception. An empty String is returned if len is negative.</p>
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
     * @param str the String to get the rightmost characters from, may be null
     * @param len the length of the required String
     * @return the rightmost characters, {@code null} if null String input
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
        }
        return str.substring(str.length() - len);
    }
}
