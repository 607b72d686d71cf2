/*
 * TextView subclass that hands font scaling to a SuitableFontHook. Construction reads the
 * textLevel attribute through the hook, and setTextScale and both setTextSize overrides go through
 * it too. As a result, a positive level rescales every later size change instead of applying the
 * raw size.
 */
package com.platform.usercenter.account.support.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SuitableFontTextView extends DirectionTextView {

    private SuitableFontHook mSuitableFontHook = new SuitableFontHook();

    public SuitableFontTextView(Context context) {
        this(context, null);
    }

    public SuitableFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuitableFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * With no attributes there is no level to read, so the hook stays at level 0 and sizes pass
     * straight to TextView.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        mSuitableFontHook.hookConstruction(this, context, attrs, defStyleAttr);
    }

    public void setTextScale(int textScale) {
        mSuitableFontHook.setTextScale(this, textScale);
    }

    @Override
    public void setTextSize(float size) {
        mSuitableFontHook.setTextSize(this, size);
    }

    @Override
    public void setTextSize(int unit, float size) {
        mSuitableFontHook.setTextSize(this, unit, size);
    }
}
