/*
 * A TextView that reads an integer textDirection attribute from XML and applies it only when the
 * is_right_to_left resource flag is true and the platform is API 17 or newer. Values 0 to 5 are
 * passed straight to setTextDirection, while 6 and 7 are applied only when CompatUtil reports
 * first-strong support; any other value keeps the default direction.
 */
package com.platform.usercenter.sdk.verifysystembasic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalrovik.compat.CompatUtil;
import com.platform.usercenter.sdk.verifysystembasic.R;

public class DirectionTextView extends TextView {

    /**
     * Every constructor chains into the three-argument one, so init runs exactly once per
     * instance.
     */
    public DirectionTextView(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attributeSet, int i) {
        if (attributeSet == null) {
            return;
        }
        // The defStyleAttr from the constructor is passed through, with no default style resource.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.DirectionTextView, i, 0);
        if (obtainStyledAttributes == null) {
            return;
        }
        // A missing attribute reads as 0, so on a right-to-left configuration the view is still
        // set to direction 0.
        int integer = obtainStyledAttributes.getInteger(R.styleable.DirectionTextView_textDirection, 0);
        if (getResources().getBoolean(R.bool.is_right_to_left) && integer >= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (integer == 0) {
                setTextDirection(0);
            } else if (integer == 1) {
                setTextDirection(1);
            } else if (integer == 2) {
                setTextDirection(2);
            } else if (integer == 3) {
                setTextDirection(3);
            } else if (integer == 4) {
                setTextDirection(4);
            } else if (integer == 5) {
                setTextDirection(5);
            } else if (integer == 6 && CompatUtil.supportsFirstStrongDirection()) {
                setTextDirection(6);
            } else if (integer == 7 && CompatUtil.supportsFirstStrongDirection()) {
                setTextDirection(7);
            }
        }
        // Recycling runs on every path past the null check, including when the right-to-left
        // condition fails.
        obtainStyledAttributes.recycle();
    }

    public DirectionTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DirectionTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context, attributeSet, i);
    }
}
