package com.jalrovik.wo;

import android.view.View;

/**
 * View lookups typed by the caller, and click wiring.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The view with the given id under root, cast to the type the caller expects; null when root
     * is null or holds no such view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View root, int id) {
        return root == null ? null : (T) root.findViewById(id);
    }

    /**
     * Same as {@link #findView(View, int)}.
     */
    public static <T extends View> T findViewById(View root, int id) {
        return findView(root, id);
    }

    /**
     * Sets one click listener on each of the given views; null views are skipped.
     */
    public static void setNoDoubleClickListener(View.OnClickListener listener, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
