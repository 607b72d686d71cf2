package com.jalrovik.util;

import android.content.Context;
import android.text.TextUtils;

import com.platform.account.base.utils.ui.CustomToast;

/**
 * Short toasts through {@link CustomToast}, on the application context. Empty text and
 * non-positive resource ids show nothing.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        CustomToast.showToast(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        CustomToast.showToast(context, text.toString());
    }

    /** Shows the message followed by its code in brackets, e.g. "Server busy(5001)". */
    public static void showMessageWithCode(Context context, String message, String code) {
        if (TextUtils.isEmpty(code)) {
            showToast(context, message);
        } else {
            showToast(context, (message == null ? "" : message) + "(" + code + ")");
        }
    }
}
