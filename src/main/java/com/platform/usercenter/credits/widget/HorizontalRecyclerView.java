/*
 * A horizontal list that asks its parent not to intercept touches once a move step is more
 * horizontal than vertical, so an outer vertical scroller does not take horizontal swipes.
 */
package com.platform.usercenter.credits.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.heytap.nearx.uikit.widget.NearRecyclerView;

public class HorizontalRecyclerView extends NearRecyclerView {

    /**
     * Last down or move point, updated on every move so each step is judged on its own.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;

    public HorizontalRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN and ACTION_MOVE are tracked; unmasked pointer actions take the default
        // branch.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //计算上一次触发的move点所在坐标X Y轴方向距离
                float xValue = event.getX() - lastTouchX;
                float yValue = event.getY() - lastTouchY;
                //如果X轴方向距离>Y轴方向距离，则请求父View不要拦截事件
                if (Math.abs(xValue) > Math.abs(yValue)) {
                    // E.g. dx=-9, dy=4 triggers the request; it stays in effect until the parent
                    // clears it on the next ACTION_DOWN.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                //记录触发的move点所在坐标
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            default:
                break;
        }
        // The event always continues to the list's normal dispatch, so scrolling and clicks are
        // unaffected by the tracking.
        return super.dispatchTouchEvent(event);
    }
}
