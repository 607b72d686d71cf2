/*
 * A GridView that measures itself tall enough to show every row at once rather than scrolling, for
 * placing inside another scrolling container.
 */
package com.platform.usercenter.credits.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ConstantGridView extends GridView {

    public ConstantGridView(Context context) {
        this(context, null);
    }

    public ConstantGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstantGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //重写onMeasure方法
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced by AT_MOST with Integer.MAX_VALUE >> 2, the largest value
        // that fits the 30-bit size field of a MeasureSpec, so GridView lays out all rows at their
        // full height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
