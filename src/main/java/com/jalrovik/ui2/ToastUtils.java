/*
 * Static helpers that show a short toast. They skip null or empty text and resource ids that are
 * not positive.
 */
package com.jalrovik.ui2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils extends Toast {
    public static void showToast(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            // The application context is used so the toast does not keep an activity alive.
            Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToastById(Context context, int i) {
        if (i > 0) {
            Toast.makeText(context.getApplicationContext(), i, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Behaves the same as showToast(Context, String).
     */
    public static void showToastText(Context context, String str) {
        if (!TextUtils.isEmpty(str)) {
            Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * These overloads forward to the id or text variant, so the same input checks apply.
     */
    public static void show(Context context, int i) {
        showToastById(context, i);
    }

    public static void show(Context context, String str) {
        showToast(context, str);
    }

    public static void showToast(Context context, int i) {
        showToastById(context, i);
    }

    protected ToastUtils() {
        super(null);
    }
}
