/*
 * A TextView whose text size can be passed through a TextSizeAdjuster, set by a baseSize level.
 * The level comes from the SuitableFontView styleable when the view is inflated, or from
 * setTextScale later. Both setTextSize overloads send the size to the adjuster in pixels when the
 * level is above zero, and to the normal TextView path otherwise. The constructors chain down to
 * the three-argument one, which creates the adjuster, reads the level and applies it to the
 * inflated size.
 */
package com.platform.account.verify.verifysystembasic.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.jalrovik.textsize.TextSizeAdjuster;
import com.platform.usercenter.sdk.verifysystembasic.widget.DirectionTextView;
import com.platform.usercenter.main.R;

/**
 * 文本大小按缩放级别调整的TextView
 */
public class VerifySysSuitableFontTextView extends DirectionTextView {


    /**
     * Holds the scaling level in baseSize; zero means scaling is off.
     */
    public final TextSizeAdjuster fontScaleHelper;

    /**
     * Takes effect at once: the current size, already in pixels from getTextSize, is sent to the
     * adjuster again under the new level.
     */
    public void setTextScale(int baseSize) {
        this.fontScaleHelper.baseSize = baseSize;
        this.fontScaleHelper.applyScaledTextSize(this, this.getTextSize());
    }

    @Override
    public void setTextSize(float size) {
        // A baseSize of zero or below means no scaling, so the plain TextView path is used. The
        // size is in sp, as for TextView, and is converted to pixels for the adjuster.
        if (this.fontScaleHelper.baseSize > 0) {
            // For example, 16sp at a scaled density of 2.0 reaches the adjuster as 32 pixels.
            this.fontScaleHelper.applyScaledTextSize(this,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        } else {
            super.setTextSize(size);
        }
    }

    public VerifySysSuitableFontTextView(Context context) {
        this(context, null);
    }

    public VerifySysSuitableFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifySysSuitableFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts at level 0, so a view built in code with no attributes keeps plain TextView
        // sizing until setTextScale is called.
        fontScaleHelper = new TextSizeAdjuster();
        fontScaleHelper.baseSize = 0;
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.SuitableFontView, defStyleAttr, 0);
            if (ta != null) {
                // Reads the first attribute of the styleable as an integer, with 0 when it is not
                // set.
                this.fontScaleHelper.baseSize = ta.getInteger(0, 0);
                if (fontScaleHelper.baseSize == 1) {
                    this.fontScaleHelper.baseSize = 1;
                } else if (fontScaleHelper.baseSize == 2) {
                    this.fontScaleHelper.baseSize = 2;
                } else if (fontScaleHelper.baseSize == 3) {
                    this.fontScaleHelper.baseSize = 3;
                } else if (fontScaleHelper.baseSize == 4) {
                    this.fontScaleHelper.baseSize = 4;
                } else if (fontScaleHelper.baseSize == 5) {
                    this.fontScaleHelper.baseSize = 5;
                }

                ta.recycle();
                // Runs after recycle, so the inflated text size is scaled under the level just
                // read.
                this.fontScaleHelper.applyScaledTextSize(this, this.getTextSize());
            }
        }

    }


    @Override
    public final void setTextSize(int unit, float size) {
        // Same rule as setTextSize(float): when scaling is on, size is converted to pixels by its
        // unit and goes to the adjuster.
        if (fontScaleHelper.baseSize > 0) {
            fontScaleHelper.applyScaledTextSize(this,
                    TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        } else {
            super.setTextSize(unit, size);
        }
    }
}
