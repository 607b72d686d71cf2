/*
 * A ViewPager whose swiping can be turned off. While scrollable is false, or while the pager has
 * no child pages and sits on item 0, both touch hooks return false, so the gesture is neither
 * intercepted nor consumed and stays with the other views; otherwise the normal ViewPager handling
 * runs.
 */
package com.platform.usercenter.newcommon.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class UcBannerViewPager extends ViewPager {
    /**
     * Starts as true, so swiping works until setScrollable(false) is called.
     */
    private boolean scrollable = true;

    public UcBannerViewPager(Context context) {
        super(context);
    }

    public UcBannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollable) {
            // An empty pager reports item 0 with no children, which is the case caught here.
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollable) {
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
