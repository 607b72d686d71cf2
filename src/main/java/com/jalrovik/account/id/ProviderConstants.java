/*
 * Holds one string constant, decoded once when the class is initialized.
 */
package com.jalrovik.account.id;

import com.jalrovik.crypto.XorStrings;

public final class ProviderConstants {
    public static final String value = XorStrings.xorDecode("");
}
