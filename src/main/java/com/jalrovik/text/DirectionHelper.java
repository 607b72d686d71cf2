package com.jalrovik.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalrovik.compat.CompatUtil;
import com.heytap.usercenter.R;

/**
 * Applies the DirectionTextView "textDirection" attribute to a text view. It only takes effect
 * with right-to-left resources; otherwise the view keeps the platform default direction.
 */
public final class DirectionHelper {

    private DirectionHelper() {
    }

    public static void apply(TextView view, Context context, AttributeSet attrs, int defStyle) {
        if (attrs == null) {
            return;
        }
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DirectionTextView, defStyle, 0);
        if (array == null) {
            return;
        }
        try {
            int direction = array.getInteger(R.styleable.DirectionTextView_textDirection, 0);
            if (!view.getResources().getBoolean(R.bool.is_right_to_left) || direction < 0) {
                return;
            }
            // 0..5 are known to every supported version; 6 and 7 (first-strong LTR/RTL) need API 23.
            if (direction <= 5 || (direction <= 7 && CompatUtil.supportsFirstStrongDirection())) {
                view.setTextDirection(direction);
            }
        } finally {
            array.recycle();
        }
    }
}
