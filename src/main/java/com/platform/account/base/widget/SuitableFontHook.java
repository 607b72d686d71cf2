/*
 * Rescales a TextView's drawn text by a text level, combining the base size with the system font
 * scale through ChangeTextUtil.getSuitableFontSize. The owning view calls hookConstruction while
 * it is being built to read the level from its XML attributes, and later routes its text-size
 * setters here. While the level is above zero, size changes go through scaleAndInvalidate;
 * otherwise they fall back to the normal TextView setters. The instance methods share one level
 * field, while scaleTextSize is static and takes its level as an argument.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;

import com.platform.account.res.R;

public class SuitableFontHook {
    /**
     * Zero means no scaling; only positive levels make the hook change sizes.
     */
    private int mTextScale = 0;

    public void hookConstruction(TextView view, Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) {
            return;
        }
        // defStyleAttr lets a theme style supply textLevel when the XML omits it.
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
        typedArray.recycle();

        // Applies the level at once to the size inflated from XML.
        scaleAndInvalidate(view, view.getTextSize());
    }

    private void scaleAndInvalidate(TextView view, float textSize) {
        if (mTextScale > 0) {
            float fontScale = view.getContext().getResources().getConfiguration().fontScale;
            float destSize = ChangeTextUtil.getSuitableFontSize(textSize, fontScale, mTextScale);
            // Writes the size to the paint directly, then invalidate forces a redraw with it.
            view.getPaint().setTextSize(destSize);
            view.invalidate();
        }
    }

    public void setTextScale(TextView view, int textSizeLevel) {
        mTextScale = textSizeLevel;
        scaleAndInvalidate(view, view.getTextSize());
    }

    public void setTextSize(TextView view, float textSize) {
        if (mTextScale > 0) {
            // The one-argument form treats the value as sp, so 16 becomes pixels via the display
            // metrics before scaling.
            scaleAndInvalidate(view, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                    view.getResources().getDisplayMetrics()));
        } else {
            view.setTextSize(textSize);
        }
    }

    public void setTextSize(TextView view, int unit, float size) {
        if (mTextScale > 0) {
            scaleAndInvalidate(view, TypedValue.applyDimension(unit, size,
                    view.getResources().getDisplayMetrics()));
        } else {
            view.setTextSize(unit, size);
        }

    }

    public static void scaleTextSize(View view, int scaleType, int scaleLevel){
        // A null view or one that is not a TextView is ignored.
        if (view == null || !(view instanceof TextView)) {
            return;
        }

        TextView tv = (TextView) view;

        float fontScale = view.getResources().getConfiguration().fontScale;
        float textSize = ChangeTextUtil.getSuitableFontSize(tv.getTextSize(), fontScale, scaleLevel);
        tv.getPaint().setTextSize(textSize);
        tv.invalidate();
    }

}
