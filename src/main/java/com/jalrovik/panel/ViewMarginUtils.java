package com.jalrovik.panel;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets one margin of a view, the sides numbered as in Android's (left, top, right, bottom) order.
 */
public final class ViewMarginUtils {
    public static final int LEFT = 0;
    public static final int TOP = 1;
    public static final int RIGHT = 2;
    public static final int BOTTOM = 3;

    private ViewMarginUtils() {
    }

    /**
     * Sets the margin of the given side in pixels; a view without margin layout params is left as
     * it is.
     */
    public static void setMargin(View view, int side, int margin) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        switch (side) {
            case LEFT:
                params.leftMargin = margin;
                break;
            case TOP:
                params.topMargin = margin;
                break;
            case RIGHT:
                params.rightMargin = margin;
                break;
            case BOTTOM:
                params.bottomMargin = margin;
                break;
            default:
                return;
        }
        view.setLayoutParams(params);
    }
}
