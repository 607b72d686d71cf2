package com.jalrovik.widget;

import android.view.View;
import android.widget.TextView;

import com.jalrovik.util.ViewUtil;

/**
 * View helpers of the credit and user info lists: lookup under a root view, and setting a row's
 * text on its TextView.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static <T extends View> T find(View root, int id) {
        return ViewUtil.findView(root, id);
    }

    /**
     * Shows the text on the view; a null view (the row layout has no such child) is skipped.
     */
    public static void applyText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
