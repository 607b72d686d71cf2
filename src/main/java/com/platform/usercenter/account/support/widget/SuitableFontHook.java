/*
 * Applies a text-size level to a TextView: a size is computed from a base pixel size, the system
 * font scale and the level, written straight onto the view's paint, and the view is redrawn. The
 * level is read from the SuitableFontView textLevel attribute at construction, or set later, and
 * is kept per instance. A level of zero or less leaves sizing to the TextView. The static helper
 * does the same for any View using a level passed in.
 */
package com.platform.usercenter.account.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.heytap.nearx.uikit.internal.utils.ChangeTextUtil;
import com.platform.usercenter.account.base.R;

public class SuitableFontHook {

    /**
     * Level used by the instance methods; 0, the default, turns scaling off.
     */
    private int mTextScale = 0;

    public void hookConstruction(TextView view, Context context, AttributeSet attrs, int defStyleAttr) {
        // With no attributes the level keeps its current value, so a fresh hook does no scaling.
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
        typedArray.recycle();
        // The view's current pixel size is the base for the scaled size.
        scaleAndInvalidate(view, view.getTextSize());
    }

    public void setTextScale(TextView view, int textScale) {
        mTextScale = textScale;
        scaleAndInvalidate(view, view.getTextSize());
    }

    private void scaleAndInvalidate(TextView view, float originSize) {
        if (mTextScale > 0) {
            float finalSize = ChangeTextUtil.getSuitableFontSize(originSize,
                    view.getContext().getResources().getConfiguration().fontScale, mTextScale);
            TextPaint paint = view.getPaint();
            // The size goes onto the paint rather than through TextView.setTextSize, so invalidate
            // is needed to redraw with it.
            paint.setTextSize(finalSize);
            view.invalidate();
        }
    }

    public static void scaleTextSize(View v, int originSize, int textScale) {
        // Null or non-TextView views are ignored.
        if (v != null && v instanceof TextView) {
            TextView view = (TextView) v;
            float textScaleFactor = view.getResources().getConfiguration().fontScale;
            float finalSize = ChangeTextUtil.getSuitableFontSize(view.getTextSize(), textScaleFactor, textScale);
            TextPaint paint = view.getPaint();
            paint.setTextSize(finalSize);
            view.invalidate();
        }
    }

    public void setTextSize(TextView view, float size) {
        // With scaling on, the sp size is converted to pixels before it goes through the scaler.
        if (mTextScale > 0) {
            scaleAndInvalidate(view, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                    view.getResources().getDisplayMetrics()));
        } else {
            view.setTextSize(size);
        }
    }

    /**
     * The size is converted to pixels first, e.g. 14 in COMPLEX_UNIT_DIP at density 2 gives a 28
     * px base.
     */
    public void setTextSize(TextView view, int unit, float size) {
        if (mTextScale > 0) {
            scaleAndInvalidate(view, TypedValue.applyDimension(unit, size,
                    view.getResources().getDisplayMetrics()));
        } else {
            // With scaling off, the TextView handles the unit itself.
            view.setTextSize(unit, size);
        }
    }

}
