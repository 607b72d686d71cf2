package com.jalrovik.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbars whose whole content is a view of the caller's own.
 */
public final class SnackbarHelper {

    private SnackbarHelper() {
    }

    /**
     * Shows a snackbar near {@code anchor} with {@code content} in place of the default text, for
     * {@code durationMs} milliseconds, and returns it.
     */
    public static Snackbar make(View anchor, View content, int durationMs) {
        Snackbar snackbar = Snackbar.make(anchor, "", durationMs);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        layout.setPadding(0, 0, 0, 0);
        layout.setBackgroundColor(Color.TRANSPARENT);
        TextView text = layout.findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) {
            text.setVisibility(View.INVISIBLE);
        }
        layout.addView(content, 0);
        snackbar.show();
        return snackbar;
    }
}
