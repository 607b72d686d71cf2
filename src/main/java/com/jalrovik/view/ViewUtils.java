package com.jalrovik.view;

import android.widget.TextView;

import com.platform.usercenter.utils.NearTextViewCompatUtil;

/**
 * Small view helpers for list-row text buttons.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Gives a text used as a button the press ripple of the widget kit. */
    public static void styleButton(TextView button) {
        if (button != null) {
            NearTextViewCompatUtil.setPressRippleDrawable(button);
        }
    }
}
