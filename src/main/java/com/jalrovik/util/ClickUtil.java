package com.jalrovik.util;

import android.view.View;

import com.platform.account.base.utils.ui.NoDoubleClickListener;

/**
 * Sets one no-double-click listener on several views.
 */
public final class ClickUtil {

    private ClickUtil() {
    }

    /** Sets the listener on each of the views; null views are skipped. */
    public static void setNoDoubleClick(NoDoubleClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /** Same as {@link #setNoDoubleClick(NoDoubleClickListener, View...)}. */
    public static void setNoDoubleClickListener(NoDoubleClickListener listener, View... views) {
        setNoDoubleClick(listener, views);
    }
}
