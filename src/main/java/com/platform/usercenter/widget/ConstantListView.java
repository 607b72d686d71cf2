/*
 * ListView that always measures its height as if unlimited, so it grows to show every row instead
 * of scrolling.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 动态高度listview
 */
public class ConstantListView extends ListView {
    public ConstantListView(Context context) {
        this(context, null);
    }

    public ConstantListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstantListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Integer.MAX_VALUE >> 2: 是设置High的大小.
     * <p>
     * MeasureSpec.AT_MOST: 是指定为Wrap_Content的. 这能够最大限度地保留ScrollView的效果
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored entirely, even an exact one; only the width spec is
        // passed through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
