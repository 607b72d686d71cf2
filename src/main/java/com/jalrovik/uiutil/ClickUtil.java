package com.jalrovik.uiutil;

import android.view.View;

/**
 * Sets one click listener on several views.
 */
public final class ClickUtil {

    private ClickUtil() {
    }

    /** Sets the listener on each of the views; null views are skipped. */
    public static void setListener(View.OnClickListener listener, View... views) {
        ViewUtil.setClickListener(listener, views);
    }
}
