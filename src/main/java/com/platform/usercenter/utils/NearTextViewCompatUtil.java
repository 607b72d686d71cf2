/*
 * Gives a view a pressed-text ripple background, choosing the drawable by platform level.
 */
package com.platform.usercenter.utils;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.platform.usercenter.account.cloud.R;

public class NearTextViewCompatUtil {
    private static final String TAG = "NearTextViewCompatUtil";

    private static String mTextViewCompatName;

    private static final String TEXT_VIEW_WRAPPER = "android.view.OplusBaseView";

    public static void setPressRippleDrawable(View textView) {
        // A null view is ignored. From API 23, each call builds a new NearTextPressRippleDrawable;
        // older versions use the cloud_text_ripple_bg drawable resource instead.
        if (null != textView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Drawable drawable = new NearTextPressRippleDrawable(textView.getContext());
                textView.setBackground(drawable);
            } else {
                textView.setBackground(ContextCompat.getDrawable(textView.getContext(), R.drawable.cloud_text_ripple_bg));
            }
        }
    }
}
