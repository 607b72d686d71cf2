/*
 * A text view whose size goes through a TextScaler whenever that scaler's baseTextSize is
 * positive. The base value comes from attribute 0 of the SuitableFontView styleable at
 * construction, or from setTextScale; both then reapply the current pixel size through the scaler.
 * The size setters convert their input to pixels and hand it to the scaler while the base is
 * positive, and otherwise behave as a plain TextView.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.jalrovik.ui.recycler.TextScaler;
import com.platform.usercenter.sdk.verifysystembasic.widget.DirectionTextView;

/**
 * 按基础值( baseTextSize )对文字进行缩放的TextView控件。可在 xml 中对基础值进行设置，也可调用 setTextScale(baseTextSize) 方法重新设置基础值。
 */
public class SuitableFontTextView extends DirectionTextView {

    public final TextScaler fontScaler;

    public SuitableFontTextView(Context context) {
        this(context, null);
    }

    public SuitableFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuitableFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fontScaler = new TextScaler();
        // Zero turns scaling off, so without attributes the setters act as a plain TextView until
        // setTextScale sets a positive base.
        fontScaler.baseTextSize = 0;

        if (null != attrs) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, com.platform.usercenter.main.R.styleable.SuitableFontView, defStyleAttr, 0);
            if (a != null) {
                // Attribute 0 defaults to 0. Whatever value is read, including values outside 1 to
                // 5, ends up as the base, since each branch below assigns the same number.
                int value = a.getInteger(0, 0);
                fontScaler.baseTextSize = value;

                if (value == 1) {
                    fontScaler.baseTextSize = 1;
                } else if (value == 2) {
                    fontScaler.baseTextSize = 2;
                } else if (value == 3) {
                    fontScaler.baseTextSize = 3;
                } else if (value == 4) {
                    fontScaler.baseTextSize = 4;
                } else if (value == 5) {
                    fontScaler.baseTextSize = 5;
                }
                a.recycle();
                // Runs even when the base is 0, passing the current size in pixels.
                fontScaler.applyScaledTextSize(SuitableFontTextView.this, getTextSize());
            }
        }
    }

    /**
     * Sets the base value used for text scaling.
     *
     * @param baseTextSize the base value
     */
    public void setTextScale(int baseTextSize) {
        fontScaler.baseTextSize = baseTextSize;
        // getTextSize returns pixels, so the current size is rescaled against the new base.
        fontScaler.applyScaledTextSize(SuitableFontTextView.this, getTextSize());
    }

    @Override
    public void setTextSize(float textSizeSp) {
        // Sizes in sp are converted to pixels first; for example, 14 sp at density 2 and font
        // scale 1 gives 28 px before scaling.
        if (fontScaler.baseTextSize > 0) {
            fontScaler.applyScaledTextSize(this,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics()));
        } else {
            super.setTextSize(textSizeSp);
        }
    }

    @Override
    public final void setTextSize(int unit, float textSizeSp) {
        // With scaling active the value is converted to pixels by its unit before it goes to the
        // scaler.
        if (fontScaler.baseTextSize > 0) {
            fontScaler.applyScaledTextSize(this,
                    TypedValue.applyDimension(unit, textSizeSp, getResources().getDisplayMetrics()));
        } else {
            super.setTextSize(unit, textSizeSp);
        }
    }
}
