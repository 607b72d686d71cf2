/*
 * NearButton whose text size is controlled by a FontHelper: XML attributes go through it at
 * construction, and both setTextSize overloads and setTextScale are routed to it instead of the
 * normal sizing.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrovik.text.FontHelper;
import com.heytap.nearx.uikit.widget.NearButton;

public class SuitableFontButton extends NearButton {

    private FontHelper fontHelper = new FontHelper();

    public SuitableFontButton(Context context) {
        this(context, null);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // Buttons created in code without attributes skip the helper's attribute pass.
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
        // This override does not call super directly; sizing is left to the helper.
        fontHelper.setTextSize(this, textSize);
    }

    public SuitableFontButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void setTextSize(int unit, float size) {
        fontHelper.setTextSize(this, unit, size);
    }

    public SuitableFontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }
}
