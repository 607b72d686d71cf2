/*
 * Marks a text view for direction handling, handing the XML attributes and default style to
 * DirectionHelper at construction.
 */
package com.platform.usercenter.account.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalrovik.text.DirectionHelper;

public class DirectionTextView extends TextView {
    public DirectionTextView(Context context) {
        this(context, null);
    }

    public DirectionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The one-argument constructor passes null attributes down the chain, so views created in
        // code skip DirectionHelper entirely.
        if (attrs == null) {
            return;
        }
        DirectionHelper.apply(this, context, attrs, defStyle);
    }
}
