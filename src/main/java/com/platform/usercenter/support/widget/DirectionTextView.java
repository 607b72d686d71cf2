/*
 * Text view that applies DirectionHelper settings from its XML attributes; the one- and
 * two-argument constructors chain into the three-argument one.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalrovik.text.DirectionHelper;

public class DirectionTextView extends TextView {

    public DirectionTextView(Context context) {
        this(context, null);
    }

    private void applyDirectionAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Without an AttributeSet, as when built in code, no direction settings are applied.
        if (attrs == null) {
            return;
        }
        DirectionHelper.apply(this, context, attrs, defStyle);
    }

    public DirectionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDirectionAttributes(context, attrs, defStyle);
    }
}
