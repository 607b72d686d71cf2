// Stand-in for the view and intent helpers of the vendor's customer-feedback SDK (not served by any registry).
package com.customer.feedback.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.customer.feedback.sdk.receiver.FbEventReceiver;

public final class FbUtils {

    /** Brand color of the feedback buttons when the host sets no theme color. */
    private static final int BRAND_TEXT_COLOR = 0xFF31B66F;

    private FbUtils() {
    }

    public static int getBrandTextColor(Resources resources) {
        return BRAND_TEXT_COLOR;
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Sets the background and drops the callback of the one it replaces. */
    public static void setAndRecycleBackground(View view, Drawable background) {
        Drawable old = view.getBackground();
        view.setBackground(background);
        if (old != null && old != background) {
            old.setCallback(null);
        }
    }

    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The string extra, or defaultValue when it is absent or the extras cannot be read. */
    public static String getStringFromIntent(Intent intent, String key, String defaultValue) {
        try {
            String value = intent.getStringExtra(key);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** Hands the bundle to the feedback event receiver of this app. */
    public static void sendBroadcastToFbReceiver(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FbEventReceiver.class);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }
}
