package com.jalrovik.verify;

import android.app.Activity;

import com.platform.usercenter.ui.modifypwd.ModifyPwdActivity;

/**
 * Hands the result of the native screen-lock verification to the password reset screen; empty
 * tokens make that screen start its own verification.
 */
public final class NativeVerifier {

    private NativeVerifier() {
    }

    public static void sendResult(Activity activity, String processToken, String passkey) {
        ModifyPwdActivity.start(activity, processToken, passkey);
    }
}
