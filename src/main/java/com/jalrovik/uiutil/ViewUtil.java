package com.jalrovik.uiutil;

import android.view.View;

/**
 * View lookups and click listeners of the third-party sign-in pages.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /** The view with the id inside the root, or null when the root is null or has none. */
    public static View findView(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }

    /** Sets the listener on each of the views; null views are skipped. */
    public static void setClickListener(View.OnClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /** Sets the listener on the view with the id inside the root, when there is one. */
    public static void setClickListenerById(View root, int id, View.OnClickListener listener) {
        View view = findView(root, id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
