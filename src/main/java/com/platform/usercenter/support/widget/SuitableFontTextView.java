/*
 * DirectionTextView that adds FontHelper sizing: after the parent constructor applies direction
 * attributes, the helper reads the same XML attributes, and both setTextSize overloads plus
 * setTextScale are sent to the helper.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrovik.text.FontHelper;

public class SuitableFontTextView extends DirectionTextView {

    private FontHelper fontHelper = new FontHelper();

    public SuitableFontTextView(Context context) {
        this(context, null);
    }

    private void applyFontAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Only views inflated from XML carry attributes; views built in code skip the font pass.
        if (attrs == null) {
            return;
        }
        fontHelper.apply(this, context, attrs, defStyle);
    }

    public void setTextScale(int textScale) {
        fontHelper.setTextScale(this, textScale);
    }

    @Override
    public void setTextSize(float textSize) {
        fontHelper.setTextSize(this, textSize);
    }

    public SuitableFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setTextSize(int unit, float size) {
        // The unit and size reach the helper unchanged; this override does not call TextView's own
        // setTextSize directly.
        fontHelper.setTextSize(this, unit, size);
    }

    public SuitableFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontAttributes(context, attrs, defStyle);
    }
}
