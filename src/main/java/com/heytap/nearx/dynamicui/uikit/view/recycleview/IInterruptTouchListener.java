package com.heytap.nearx.dynamicui.uikit.view.recycleview;

import android.view.MotionEvent;

/**
 * Decides whether the list takes a touch event away from its items.
 */
public interface IInterruptTouchListener {

    /** @return true to intercept the event */
    boolean onInterceptTouchEvent(MotionEvent event);
}
