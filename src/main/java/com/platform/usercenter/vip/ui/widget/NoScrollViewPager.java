/*
 * A ViewPager whose swipe handling can be switched off and whose page changes can be made to jump
 * without animation. Both flags are plain fields read on every touch event or page change, so a
 * new value applies from the next one.
 */
package com.platform.usercenter.vip.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * When true, both touch hooks return false, so swipes never move the pager; setCurrentItem
     * still changes pages.
     */
    private boolean noScroll = false;

    /**
     * Read by both setCurrentItem overloads: true makes every page change instant, false makes
     * every one animate.
     */
    private boolean disableScrollAnim = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            return false;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, !disableScrollAnim);
    }

    public void setDisableScrollAnim(boolean disableScrollAnim) {
        this.disableScrollAnim = disableScrollAnim;
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    /**
     * The caller's smoothScroll is ignored; animation follows disableScrollAnim alone, so with the
     * flag false, setCurrentItem(2, false) still animates.
     */
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, !disableScrollAnim);
    }
}
