/*
 * Button whose text sizing goes through a SuitableFontHook owned by each instance. The constructor
 * chain hands XML attributes to the hook when they are present. setTextScale and both setTextSize
 * overrides delegate to the hook instead of calling the superclass.
 */
package com.platform.usercenter.account.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.NearButton;

public class SuitableFontButton extends NearButton {
    /**
     * Field initialisers run after the NearButton constructor returns, so the hook exists by the
     * time init uses it.
     */
    private SuitableFontHook mSuitableFontHook = new SuitableFontHook();

    public SuitableFontButton(Context context) {
        this(context, null);
    }

    public SuitableFontButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuitableFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        if (attrs == null) {
            return;
        }
       mSuitableFontHook.hookConstruction(this, context, attrs, defStyle);
    }

    public void setTextScale(int sizeType) {
        mSuitableFontHook.setTextScale(this, sizeType);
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
