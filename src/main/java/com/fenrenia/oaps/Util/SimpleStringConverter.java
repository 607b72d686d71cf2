package com.fenrenia.oaps.Util;

import com.platform.account.base.utils.security.UCXor8Util;

/**
 * Package names of the market and game center apps the OAPS requests go to; they are kept as
 * XOR8 text like the other brand names of the app.
 */
public class SimpleStringConverter {

    public static String getBrandPMarketString() {
        return UCXor8Util.encrypt("");
    }

    public static String getBrandOMarketString() {
        return UCXor8Util.encrypt("");
    }

    public static String getBrandHtpMarketString() {
        return UCXor8Util.encrypt("");
    }

    public static String getPkgGameCenter() {
        return UCXor8Util.encrypt("");
    }

    /** The literals given here are hidden values; hidden values read as blank, as the app's scrubbed strings do. */
    public static String decode(String hidden) {
        return "";
    }
}
