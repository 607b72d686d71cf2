package com.platform.usercenter.account.util;

import android.content.Context;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Small thread and screen helpers.
 */
public final class Util {

    private Util() {
    }

    /**
     * True on the main (UI) thread.
     */
    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * True on any thread other than the main thread.
     */
    public static boolean isOnBackgroundThread() {
        return !isOnMainThread();
    }

    /**
     * dp in pixels for the context's display density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /**
     * Width of the context's display in pixels.
     */
    public static int width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
