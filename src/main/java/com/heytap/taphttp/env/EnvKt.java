package com.heytap.taphttp.env;

/**
 * Helpers of the network environment settings.
 */
public final class EnvKt {

    private EnvKt() {
    }

    /** The host bytes given here are a hidden value; hidden values read as blank, as the app's scrubbed strings do. */
    public static String byte2utf8(byte[] hidden) {
        return "";
    }
}
