/*
 * A banner that, during a horizontal swipe, asks its parent not to intercept touches, so a
 * vertically scrolling parent does not steal the gesture.
 */
package com.platform.usercenter.credits.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.platform.usercenter.newcommon.widget.banner.UcBanner;

public class HorizontalBanner extends UcBanner {

    /**
     * Position of the previous down or move event; each move is compared with the step since the
     * last one, not with the down point.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;

    public HorizontalBanner(Context context) {
        super(context);
        init(context);
    }

    public HorizontalBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HorizontalBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // getAction() is unmasked, so secondary-pointer events fall through to default and leave
        // the tracked point unchanged.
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
                    // E.g. a step of dx=12, dy=5 disallows interception; ViewGroup resets this
                    // request on the next ACTION_DOWN, so it lasts for the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                //记录触发的move点所在坐标
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            default:
                break;
        }
        // Tracking never consumes an event; the banner's own handling still runs for all of them.
        return super.dispatchTouchEvent(event);
    }
}
