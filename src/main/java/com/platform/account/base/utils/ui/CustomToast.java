/*
 * Shows short toasts through the application context. Empty text and non-positive resource ids are
 * ignored. Some overloads also set the gravity.
 */
package com.platform.account.base.utils.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    public static void showHttpErrorToast(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            // The application context is used, so the toast does not hold on to a passed-in
            // Activity.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public static void showToast(Context context, int resId) {
        // Resource id 0, or any negative id, is treated as "no message", and nothing is shown.
        if (resId > 0) {
            Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public static void showToast(Context context, String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public static void showToast(Context context, int gravity, int resId) {
        if (resId > 0) {
            Toast toast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
            // The gravity is set with zero x and y offsets.
            toast.setGravity(gravity, 0, 0);
            toast.show();
        }
    }

    public static void showToast(Context context, int gravity, String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, 0);
            toast.show();
        }
    }
}
