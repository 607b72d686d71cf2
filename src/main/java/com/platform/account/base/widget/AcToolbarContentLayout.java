package com.platform.account.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.garberex.appcompat.toolbar.COUIToolbar;

/**
 * A vertical container whose first child is the page's COUIToolbar and whose other children are
 * the page content. When the layout declares a COUIToolbar itself, that one is used; otherwise a
 * toolbar is created and put on top.
 */
public class AcToolbarContentLayout extends LinearLayout {
    private COUIToolbar mToolbar;

    public AcToolbarContentLayout(Context context) {
        this(context, null);
    }

    public AcToolbarContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AcToolbarContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureToolbar();
    }

    private void ensureToolbar() {
        if (mToolbar != null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof COUIToolbar) {
                mToolbar = (COUIToolbar) child;
                return;
            }
        }
        mToolbar = new COUIToolbar(getContext());
        TypedValue value = new TypedValue();
        int height = LayoutParams.WRAP_CONTENT;
        if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            height = TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }
        addView(mToolbar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /** The toolbar of this page. */
    public COUIToolbar getToolBar() {
        ensureToolbar();
        return mToolbar;
    }
}
