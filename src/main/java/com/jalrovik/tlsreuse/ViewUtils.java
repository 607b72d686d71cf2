package com.jalrovik.tlsreuse;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.platform.usercenter.utils.NearTextViewCompatUtil;

import java.util.Locale;

/**
 * View helpers of the sign-in screens: press feedback for clickable texts, the layout direction
 * and a view's position on the screen.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Gives a clickable text (such as "get code") the press ripple of the widget kit. */
    public static void applyStyle(TextView textView) {
        NearTextViewCompatUtil.setPressRippleDrawable(textView);
    }

    /** Gives a clickable text link the press ripple of the widget kit. */
    public static void applyTextStyle(TextView textView) {
        NearTextViewCompatUtil.setPressRippleDrawable(textView);
    }

    /** Whether the current locale is written right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** The x position of the view on the screen, in pixels, translation included. */
    public static float getScreenX(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[0];
    }
}
