package com.platform.account.webview.util;

public class UCSystemInfoXor8Provider {

    private static final String PROPERTY_FEATURE_RED_XOR8 = "";

    private UCSystemInfoXor8Provider() {

    }

    public static String getPropertyFeatureRedXor8() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(PROPERTY_FEATURE_RED_XOR8);
    }
}
