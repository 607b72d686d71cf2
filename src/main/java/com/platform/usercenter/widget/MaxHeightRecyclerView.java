/*
 * A recycler view whose height can be capped with a maxHeight layout attribute. The cap is read at
 * construction. When it is positive, onMeasure replaces the parent's height spec with an AT_MOST
 * spec, so the list grows with its content up to that height. An instance created from code alone
 * keeps maxHeight at 0 and measures normally.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.platform.usercenter.account.R;

public class MaxHeightRecyclerView extends NearRecyclerView {

    /**
     * 0 means no cap. It stays 0 when the attribute is absent, because the current value is passed
     * as the default.
     */
    private int maxHeight = 0;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readMaxHeight(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readMaxHeight(context, attrs);
    }

    /**
     * 获取设置的maxHeight属性。
     */
    private void readMaxHeight(Context context, AttributeSet attributeSet) {
        TypedArray typedArray =
                context.obtainStyledAttributes(attributeSet, R.styleable.customRecyclerView);
        // getLayoutDimension also accepts match_parent and wrap_content as negative values, which
        // the positive check in onMeasure then ignores.
        maxHeight = typedArray.getLayoutDimension(R.styleable.customRecyclerView_maxHeight,
                maxHeight);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // This replaces the incoming spec entirely, so even an exact height from the parent
            // becomes at most maxHeight.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

}
