/*
 * Masks any text completely, replacing each character with an asterisk and keeping the length.
 * getInstance creates one shared instance lazily, using a double-checked lock on a volatile field,
 * and the private constructor blocks other instances.
 */
package com.oblefen.ssdk.desen.replace.masker;

import com.oblefen.ssdk.util.Assert;

/**
 * 全量脱敏：
 * <p>
 * 替换所有字符为*
 *
 */
public class AllMasker implements Masker {
    /**
     * Single instance
     */
    private static volatile AllMasker singleton = null;

    private AllMasker() {
    }

    /**
     * Get a single instance
     *
     * @return instance
     */
    public static AllMasker getInstance() {
        if (singleton == null) {
            synchronized (AllMasker.class) {
                if (singleton == null) {
                    singleton = new AllMasker();
                }
            }
        }
        return singleton;
    }

    @Override
    public String mask(String matchText) {
        // Null is rejected through Assert.notNull. An empty string yields an empty result, and
        // "abc" becomes "***".
        Assert.notNull(matchText, "matchText should not be null");
        int retainLen = matchText.length();
        StringBuilder masked = new StringBuilder(retainLen);
        for (int i = 0; i < retainLen; i++) {
            masked.append("*");
        }
        return masked.toString();
    }

    @Override
    public String replace(String value) {
        return mask(value);
    }
}
