/*
 * A NearButton that sends every text-size change to its own SuitableFontHook and does not call the
 * superclass. All constructors lead to the three-argument one, which lets the hook process XML
 * attributes only when attrs is present. Both setTextSize overloads and setTextScale then forward
 * to the hook.
 */
package com.platform.usercenter.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.platform.account.base.widget.SuitableFontHook;
import com.heytap.nearx.uikit.widget.NearButton;

/**
 * A NearButton whose text sizing is routed through SuitableFontHook.
 */
public class SuitableFontButton extends NearButton {

    /**
     * Assigned only after the NearButton constructor returns, because field initializers run after
     * super(...).
     */
    private SuitableFontHook fontHelper = new SuitableFontHook();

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

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Buttons created in code with null attrs skip the hook's construction step.
        if (attrs != null) {
            fontHelper.hookConstruction(this, context, attrs, defStyleAttr);
        }
    }

    @Override
    public void setTextSize(float size) {
        // Does not call super, so the size applied is whatever the hook sets.
        fontHelper.setTextSize(this, size);
    }

    /**
     * @param scale 在原有字号基础上的缩放值
     */
    public void setTextScale(int scale) {
        fontHelper.setTextScale(this, scale);
    }

    @Override
    public void setTextSize(int unit, float size) {
        fontHelper.setTextSize(this, unit, size);
    }

}
