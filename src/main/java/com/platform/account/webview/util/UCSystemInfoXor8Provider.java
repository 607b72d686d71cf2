/*
 * Exposes one fixed property-feature string after passing it through UCXor8Util.encrypt, and holds
 * no state beyond that constant.
 */
package com.platform.account.webview.util;

import com.platform.account.base.utils.security.UCXor8Util;

public class UCSystemInfoXor8Provider {

    private static final String PROPERTY_FEATURE_RED_XOR8 = "";

    private UCSystemInfoXor8Provider() {

    }

    public static String getPropertyFeatureRedXor8() {
        return UCXor8Util.encrypt(PROPERTY_FEATURE_RED_XOR8);
    }
}
