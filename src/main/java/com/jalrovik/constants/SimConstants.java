package com.jalrovik.constants;

import com.platform.account.base.utils.security.UCXor8Util;

/**
 * Names used by the dual-SIM helpers: the vendor feature that marks Qualcomm dual-SIM support and
 * the suffix of their preference file. Both are kept in XOR8 form; hidden values read as blank.
 */
public final class SimConstants {

    private SimConstants() {
    }

    public static String getGeminiFeature() {
        return UCXor8Util.encrypt("");
    }

    public static String getPreferenceSuffix() {
        return UCXor8Util.encrypt("");
    }
}
