/*
 * Rescales a TextView's text for a chosen text level by passing the size, the system font scale
 * and the level to ChangeTextUtil.getSuitableFontSize. The level is stored in mTextScale, where
 * zero means no level; hookConstruction reads it from the textLevel attribute and setTextScale
 * sets it directly. Scaled sizes are written to the view's paint, followed by a redraw. The
 * setTextSize overloads scale only when a level is set, and otherwise pass the size to TextView's
 * own setTextSize.
 */
package com.platform.account.verify.verifysystembasic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;

import com.platform.account.verify.R;

public class VerifySysSuitableFontHook {

    /**
     * Zero until a positive level is read or set, and only values above zero turn scaling on.
     */
    private int mTextScale = 0;

    /**
     * The size must already be in pixels; it is combined with the current configuration's font
     * scale, written to the paint and followed by invalidate so the view redraws.
     */
    private void scaleAndInvalidate(TextView textView, float textSize) {
        if (mTextScale > 0) {
            float fontScale = textView.getContext().getResources().getConfiguration().fontScale;
            float scaledTextSize = ChangeTextUtil.getSuitableFontSize(textSize, fontScale, mTextScale);
            textView.getPaint().setTextSize(scaledTextSize);
            textView.invalidate();
        }
    }

    /**
     * Scales with the textScale argument on every call, even zero, using the view's current pixel
     * size; null or non-TextView views are ignored.
     */
    public static void scaleTextSize(View textView, int heTSScale, int textScale) {
        if (textView == null || !(textView instanceof TextView)) {
            return;
        }
        TextView textView1 = (TextView) textView;
        float fontScale = textView.getResources().getConfiguration().fontScale;
        float scaledTextSize = ChangeTextUtil.getSuitableFontSize(textView1.getTextSize(), fontScale, textScale);
        textView1.getPaint().setTextSize(scaledTextSize);
        textView1.invalidate();
    }

    public void hookConstruction(TextView textView, Context context, AttributeSet attrs, int defStyleAttr) {
        // Without attributes the call returns early, so mTextScale keeps its previous value and no
        // scaling happens.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SuitableFontView, defStyleAttr, 0);
        if (typedArray == null) {
            return;
        }
        mTextScale = typedArray.getInteger(R.styleable.SuitableFontView_textLevel, 0);
        if (mTextScale == 1) {
            mTextScale = 1;
        } else if (mTextScale == 2) {
            mTextScale = 2;
        } else if (mTextScale == 3) {
            mTextScale = 3;
        } else if (mTextScale == 4) {
            mTextScale = 4;
        } else if (mTextScale == 5) {
            mTextScale = 5;
        }
        // The typed array is recycled before scaling, since only the stored level is needed
        // afterwards.
        typedArray.recycle();
        scaleAndInvalidate(textView, textView.getTextSize());
    }

    public void setTextScale(TextView view, int textScale) {
        // A level of zero or less leaves the current paint size unchanged, so later setTextSize
        // calls go straight to the TextView.
        this.mTextScale = textScale;
        scaleAndInvalidate(view, view.getTextSize());
    }

    /**
     * The size is in sp: with a level set it is converted to pixels before scaling; without a
     * level, it goes to TextView.setTextSize.
     */
    public void setTextSize(TextView textView, float textSize) {
        if (mTextScale > 0) {
            scaleAndInvalidate(textView, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    textView.getResources().getDisplayMetrics()));
        } else {
            textView.setTextSize(textSize);
        }
    }

    /**
     * With a level set, the size is converted to pixels in its unit before scaling.
     */
    public void setTextSize(TextView textView, int unit, float size) {
        if (mTextScale > 0) {
            scaleAndInvalidate(textView, TypedValue.applyDimension(unit, size,
                    textView.getResources().getDisplayMetrics()));
        } else {
            textView.setTextSize(unit, size);
        }
    }
}
