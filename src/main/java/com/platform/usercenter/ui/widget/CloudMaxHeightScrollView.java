/*
 * Keeps a ScrollView from measuring taller than a pixel cap read from the max_height styleable
 * attribute. The attribute constructor reads the cap once, and onMeasure swaps the parent's height
 * constraint for an AT_MOST spec of that cap.
 */
package com.platform.usercenter.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.platform.usercenter.account.cloud.R;

public class CloudMaxHeightScrollView extends ScrollView {

    /**
     * Stays 0 when the context-only constructor is used, so onMeasure then limits the height to at
     * most 0 pixels.
     */
    private int maxHeight;

    public CloudMaxHeightScrollView(Context context) {
        super(context);
    }

    public CloudMaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudMaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CloudMaxHeightScrollView);
        // Falls back to 100 pixels when the layout does not set max_height.
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.CloudMaxHeightScrollView_max_height, 100);

        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Setting the maximum measured height
        int hSpecSize = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        // The parent's height spec is thrown away, so content shorter than the cap wraps and a
        // parent's tighter limit is not honoured here.
        super.onMeasure(widthMeasureSpec, hSpecSize);
    }

}
