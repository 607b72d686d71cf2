package com.jalrovik.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrovik.appcontext.AppContextHolder;

/**
 * Preferences where the SDK data decryption (AccountUtils.decryptData) remembers which cipher
 * ("DES" or "AES") last decrypted successfully, under the key "decryptTag".
 */
public final class DecryptPreferences {

    private static final String PREFERENCES_NAME = "sdk_decrypt_preferences";

    public static final class Holder {
        public static final DecryptPreferences INSTANCE = new DecryptPreferences();
    }

    /** The preferences of the application context, or null before the context is set. */
    public SharedPreferences getPreferences() {
        Context context = AppContextHolder.Holder.INSTANCE.context;
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
