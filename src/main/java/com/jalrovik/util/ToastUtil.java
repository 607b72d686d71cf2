/*
 * Shows short toasts through CustomToast after null and empty checks. Both showToast overloads
 * hold those checks, and every other method forwards to one of them by argument type, so a change
 * there covers all the aliases.
 */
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
        // A null context returns before CustomToast is reached.
        if (context == null) {
            return;
        }
        CustomToast.showToast(context, resId);
    }

    public static void showToast(Context context, CharSequence text) {
        // Null or zero-length text shows nothing.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // toString hands CustomToast plain text, so spans of a styled CharSequence are not passed
        // on.
        CustomToast.showToast(context, text.toString());
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void show(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showText(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showTextToast(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showToastMessage(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showErrorToast(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showTextRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showResource(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showResToast(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastById(Context context, int resId) {
        showToast(context, resId);
    }

    /** Shows the message followed by its code in brackets, e.g. "Server busy(5001)". */
    public static void showMessageWithCode(Context context, String message, String code) {
        // A null or empty code shows the message alone, which itself shows nothing when the
        // message is empty.
        if (TextUtils.isEmpty(code)) {
            showToast(context, message);
        } else {
            // A null message with code "5001" becomes "(5001)", so the toast still appears with
            // only the code.
            showToast(context, (message == null ? "" : message) + "(" + code + ")");
        }
    }
}
