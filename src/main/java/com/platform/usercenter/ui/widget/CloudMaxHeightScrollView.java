package com.platform.usercenter.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.platform.usercenter.account.cloud.R;

/**
 * Caps the scroll view's height at a fixed pixel value. Content taller than that scrolls, and
 * shorter content shrinks to fit.
 */
public class CloudMaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public CloudMaxHeightScrollView(Context context) {
        this(context, null);
    }

    public CloudMaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudMaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CloudMaxHeightScrollView);
        // The default is 100 raw pixels, not dp, when the attribute is absent. The one-argument
        // constructor passes no attributes, so it gets this default.
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.CloudMaxHeightScrollView_max_height, 100);

        typedArray.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Setting the maximum measured height
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int limit = hMode == MeasureSpec.UNSPECIFIED
                ? maxHeight : Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec));
        int hSpecSize = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        // The height is AT_MOST the smaller of maxHeight and the parent's own limit, so shorter
        // content still shrinks to fit.
        super.onMeasure(widthMeasureSpec, hSpecSize);
    }

}
