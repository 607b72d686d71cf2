/*
 * Sorts single characters into segment types. Each constant answers three questions about a char:
 * whether it belongs to the type (valid), whether it ends a segment (isEndFlags), and whether it
 * may join pieces of that type (isConnectSign). CN_NUMBER, ALPHANUMERIC, CONNECTOR and
 * CN_ALPHANUMERIC are built from the LETTER, NUMBER, CN and ASCII tests. One private helper holds
 * the separator set that CN_NUMBER and ALPHANUMERIC treat as end flags. Static helpers map a char
 * or a name to a constant and build a map from name to description.
 */
package com.oblefen.ssdk.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 字符分段类型枚举
 *  
 */
public enum SegmentEnum {
    /**
     * Accepts ASCII letters only, so accented or full-width letters fail; isConnectSign delegates
     * to isEndFlags, so LETTER never connects and never ends a segment.
     */
    LETTER {
        @Override
        public boolean valid(char c) {
            if ('A' <= c && c <= 'Z' || 'a' <= c && c <= 'z') {
                return true;
            }
            return false;
        }

        @Override
        public boolean isEndFlags(char c) {
            return false;
        }

        @Override
        public boolean isConnectSign(char c) {
            return isEndFlags(c);
        }

        @Override
        public String getDesc() {
            return "英文字母";
        }
    },
    /**
     * Accepts ASCII digits 0 to 9 only; full-width digits fail.
     */
    NUMBER {
        @Override
        public boolean valid(char c) {
            if ('0' <= c && c <= '9') {
                return true;
            }
            return false;
        }

        @Override
        public boolean isEndFlags(char c) {
            return false;
        }

        @Override
        public boolean isConnectSign(char c) {
            // Any char that is neither an ASCII letter nor a CN char connects, including digits,
            // spaces and punctuation: '-' in 010-1234 returns true, while 'a' returns false.
            return !LETTER.valid(c)&&!CN.valid(c);
        }

        @Override
        public String getDesc() {
            return "纯数字";
        }
    },
    /**
     * Accepts CN chars and ASCII digits; the same separator set serves as both end flag and
     * connector.
     */
    CN_NUMBER {
        @Override
        public boolean isConnectSign(char c) {
            return isSegmentEndFlags(c);
        }

        @Override
        public boolean isEndFlags(char c) {
            return isSegmentEndFlags(c);
        }

        @Override
        public boolean valid(char c) {
            return CN.valid(c) || NUMBER.valid(c);
        }

        @Override
        public String getDesc() {
            return "中文和数字组合";
        }
    },
    ALPHANUMERIC {
        @Override
        public boolean isConnectSign(char c) {
            // True for any char that is not a letter, digit or CN char and is not in the separator
            // set, so '-' or '_' connects while ',' and ' ' do not; the excluded list equals the
            // end-flag set, so no char is both.
            return !LETTER.valid(c) && !NUMBER.valid(c) && !CN.valid(c) && c != ',' && c != ';' && c != '。'
                && c != '；' && c != '，' && c != '\r' && c != '\n' && c != ' ' && c != ':' && c != '：';
        }

        @Override
        public boolean isEndFlags(char c) {
            return isSegmentEndFlags(c);
        }

        @Override
        public boolean valid(char c) {
            return (NUMBER.valid(c) || LETTER.valid(c));
        }

        @Override
        public String getDesc() {
            return "英文字母和数字组合";
        }

    },
    ASCII {
        @Override
        public boolean valid(char c) {
            // char is unsigned, so this covers code points 0 to 127 inclusive, control characters
            // included.
            return c <= 127;
        }

        @Override
        public boolean isConnectSign(char c) {
            // Every char counts as a connector for ASCII.
            return true;
        }

        @Override
        public boolean isEndFlags(char c) {
            return false;
        }

        @Override
        public String getDesc() {
            return "ASCII字符";
        }

    },
    CONNECTOR {
        @Override
        public boolean valid(char c) {
            // ASCII chars that are neither digits nor letters, for example '-', '@', space and
            // control characters.
            return ASCII.valid(c)
                    && !NUMBER.valid(c)
                    && !LETTER.valid(c);
        }

        @Override
        public boolean isEndFlags(char c) {
            return false;
        }

        @Override
        public boolean isConnectSign(char c) {
            return true;
        }

        @Override
        public String getDesc() {
            return "连接符";
        }
    },
    CN {
        @Override
        public boolean valid(char c) {
            // Accepts the ideograph range U+4E00 to U+9FA5; Chinese punctuation such as '，' falls
            // outside it and fails.
            if ('\u4e00' <= c && c <= '\u9fa5') {
                return true;
            }
            return false;
        }

        @Override
        public boolean isEndFlags(char c) {
            return false;
        }

        @Override
        public boolean isConnectSign(char c) {
            // The same ten chars as isSegmentEndFlags, but CN reports them as connectors and never
            // as end flags.
            return c == ',' || c == ';' || c == '。' || c == '；' || c == '，' || c == '\r' || c == '\n' || c == ' '
                    || c == ':' || c == '：';
        }

        @Override
        public String getDesc() {
            return "中文";
        }
    },
    CN_ALPHANUMERIC {
        @Override
        public boolean valid(char c) {
            // Union of LETTER, NUMBER and CN; the separators connect, and no char ends a segment.
            return LETTER.valid(c) || NUMBER.valid(c) || CN.valid(c);
        }

        @Override
        public boolean isConnectSign(char c) {
            return c == ',' || c == ';' || c == '。' || c == '；' || c == '，' || c == '\r' || c == '\n' || c == ' '
                    || c == ':' || c == '：';
        }

        @Override
        public boolean isEndFlags(char c) {
            return false;
        }

        @Override
        public String getDesc() {
            return "中文,数字和字母组合";
        }
    },
    IGNORE {
        @Override
        public boolean valid(char c) {
            // Matches nothing, and never connects or ends; getEnumByChar never returns IGNORE.
            return false;
        }

        @Override
        public boolean isConnectSign(char c) {
            return false;
        }

        @Override
        public boolean isEndFlags(char c) {
            return false;
        }

        @Override
        public String getDesc() {
            return "忽略";
        }
    };

    /**
     * Every constant overrides all four abstract methods, so a new constant must implement each
     * one.
     */
    public abstract boolean valid(char c);

    public abstract boolean isEndFlags(char c);

    public abstract boolean isConnectSign(char c);

    public abstract String getDesc();

    /**
     * Only LETTER, NUMBER, CN or CONNECTOR can be returned, so 'a' gives LETTER, '7' gives NUMBER
     * and '-' gives CONNECTOR; a char that passes none of the tests, such as '，' or 'é', gives
     * null.
     */
    public static SegmentEnum getEnumByChar(char c) {
        if (SegmentEnum.LETTER.valid(c))
            return LETTER;
        if (SegmentEnum.NUMBER.valid(c))
            return NUMBER;
        if (SegmentEnum.CN.valid(c))
            return CN;
        if (SegmentEnum.CONNECTOR.valid(c))
            return CONNECTOR;
        return null;
    }

    /**
     * Exact, case-sensitive match on the constant name; an unknown name returns null, and a null
     * name throws NullPointerException at name.equals.
     */
    public static SegmentEnum getEnumByName(String name) {
        for (SegmentEnum segmentEnum : SegmentEnum.values()) {
            if (name.equals(segmentEnum.name())) {
                return segmentEnum;
            }
        }
        return null;
    }

    /**
     * Leaves out CONNECTOR, IGNORE and ASCII, so the new map holds the other five constants keyed
     * by name, each with its Chinese description.
     */
    public static Map<String, String> getMap() {
        Map<String, String> segmentEnumMap = new HashMap<>();
        for (SegmentEnum segmentEnum : SegmentEnum.values()) {
            if (!segmentEnum.name().equals(CONNECTOR.name()) && !segmentEnum.name().equals(IGNORE.name())
                    && !segmentEnum.name().equals(ASCII.name())) {
                segmentEnumMap.put(segmentEnum.name(), segmentEnum.getDesc());
            }
        }
        return segmentEnumMap;
    }

    public static boolean isAlphanumeric(SegmentEnum charType) {
        // Calls equals on the argument, so a null charType throws NullPointerException; CN_NUMBER
        // and CN_ALPHANUMERIC return false.
        return charType.equals(LETTER) || charType.equals(NUMBER) || charType.equals(ALPHANUMERIC);
    }

    /**
     * The result keeps the input's length and order; an unknown name leaves a null slot, and a
     * null entry throws inside getEnumByName.
     */
    public static SegmentEnum[] names2Enums(String[] segmentConfig) {
        SegmentEnum[] result = new SegmentEnum[segmentConfig.length];
        for (int i = 0; i < segmentConfig.length; i++) {
            result[i] = getEnumByName(segmentConfig[i]);
        }
        return result;
    }

    /**
     * The ten separators: ASCII and full-width comma, semicolon and colon, the Chinese full stop,
     * space, CR and LF.
     */
    private static boolean isSegmentEndFlags(char c) {
        return c == ',' || c == ';' || c == '。' || c == '；' || c == '，' || c == '\r' || c == '\n' || c == ' '
                || c == ':' || c == '：';
    }
}
