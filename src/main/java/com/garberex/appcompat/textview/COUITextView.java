package com.garberex.appcompat.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The widget kit's text view: a text that, while it is clickable, dims a little as long as it is
 * pressed, so a text used as a link or action gives visible feedback.
 */
public class COUITextView extends AppCompatTextView {

    private static final float PRESSED_ALPHA = 0.5f;

    public COUITextView(Context context) {
        this(context, null);
    }

    public COUITextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public COUITextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isClickable() && isPressed() ? PRESSED_ALPHA : 1f);
    }
}
