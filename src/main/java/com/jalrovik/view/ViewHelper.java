package com.jalrovik.view;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

import com.platform.account.base.utils.ui.NoDoubleClickListener;

/**
 * View lookups and listeners of the account pages.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /** The view with the id inside the root, or null when the root is null or has none. */
    public static View findViewById(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }

    /** Sets the no-double-click listener on each of the views; null views are skipped. */
    public static void setNoDoubleClickListener(NoDoubleClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /** Window-insets helpers. */
    public static final class Impl {

        private Impl() {
        }

        /** Routes the window insets dispatched to the view to the listener (all API levels). */
        public static void setOnApplyInsetsListener(View view, OnApplyWindowInsetsListener listener) {
            if (view != null) {
                ViewCompat.setOnApplyWindowInsetsListener(view, listener);
            }
        }
    }
}
