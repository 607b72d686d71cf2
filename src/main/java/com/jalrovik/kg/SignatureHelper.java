package com.jalrovik.kg;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.app.AppContext;

/**
 * The SHA256 salt the web pages' request signatures use, kept where the web layer reads it
 * (preferences "uc_uws_sp_file", key "KEY_SHA256_SALT").
 */
public final class SignatureHelper {

    private SignatureHelper() {
    }

    /** Stores {@code salt}; an empty salt keeps the one stored before. */
    public static void setSalt(String salt) {
        if (TextUtils.isEmpty(salt) || AppContext.context == null) {
            return;
        }
        AppContext.context.getSharedPreferences("uc_uws_sp_file", Context.MODE_PRIVATE).edit()
                .putString("KEY_SHA256_SALT", salt).apply();
    }
}
