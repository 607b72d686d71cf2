package com.jalrovik.tlsreuse;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Text helpers of the sign-in screens and their dialogs.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    /**
     * Makes a shown phone number read well: it is always laid out left to right (also under a
     * right-to-left language), and a screen reader reads it character by character.
     */
    public static void applyText(TextView textView, String phone) {
        if (textView == null) {
            return;
        }
        textView.setTextDirection(View.TEXT_DIRECTION_LTR);
        if (TextUtils.isEmpty(phone)) {
            textView.setContentDescription(null);
            return;
        }
        StringBuilder spoken = new StringBuilder(phone.length() * 2);
        for (int i = 0; i < phone.length(); i++) {
            if (i > 0) {
                spoken.append(' ');
            }
            spoken.append(phone.charAt(i));
        }
        textView.setContentDescription(spoken);
    }

    /**
     * Sets up the title view of a shown dialog: the whole title is shown over as many lines as it
     * needs (a title carrying an account name can be long), and it is announced as a heading.
     */
    public static void setupTitleView(View titleView, String title) {
        if (titleView instanceof TextView) {
            TextView textView = (TextView) titleView;
            textView.setSingleLine(false);
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setEllipsize(null);
            textView.setText(title);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            titleView.setAccessibilityHeading(true);
        }
    }
}
