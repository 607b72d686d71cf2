package com.garberex.appcompat.toolbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * A Toolbar that can centre its title horizontally and set the title text size in pixels.
 */
public class COUIToolbar extends Toolbar {
    private boolean titleCenterStyle;
    private float titleTextSizePx = -1f;

    public COUIToolbar(Context context) {
        this(context, null);
    }

    public COUIToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public COUIToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Centres the title in the whole toolbar width instead of placing it after the navigation icon. */
    public void setIsTitleCenterStyle(boolean center) {
        if (titleCenterStyle != center) {
            titleCenterStyle = center;
            requestLayout();
        }
    }

    /** Sets the title text size in pixels. */
    public void setTitleTextSize(float sizePx) {
        titleTextSizePx = sizePx;
        applyTitleTextSize();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        applyTitleTextSize();
    }

    private void applyTitleTextSize() {
        TextView titleView = findTitleView();
        if (titleView != null && titleTextSizePx > 0f) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizePx);
        }
    }

    /** The child TextView that shows the current title, or null while there is none. */
    private TextView findTitleView() {
        CharSequence title = getTitle();
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && TextUtils.equals(((TextView) child).getText(), title)) {
                return (TextView) child;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!titleCenterStyle) {
            return;
        }
        TextView titleView = findTitleView();
        if (titleView == null || titleView.getVisibility() == GONE) {
            return;
        }
        int width = titleView.getMeasuredWidth();
        int left = (getWidth() - width) / 2;
        titleView.layout(left, titleView.getTop(), left + width, titleView.getBottom());
    }
}
