/*
 * A WebView that takes part in nested scrolling, so a scrolling parent can move along with the
 * page. onTouchEvent turns each vertical move into three steps: a pre-scroll offered to the
 * parent, a scroll of the page clamped at the top, and an offer of the leftover distance back to
 * the parent. The nested-scroll methods all forward to one NestedScrollingChildHelper with the
 * touch type. While the parent moves, the WebView is sent a single cancel; when movement returns
 * to the page, the WebView gets a fresh down so its own gesture handling restarts.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedWebView extends WebView implements NestedScrollingChild {

    public NestedScrollingChildHelper nestedHelper;

    /**
     * Output arrays reused on every move; index 1 holds the vertical value.
     */
    public final int[] scrollOffset = new int[2];
    public final int[] scrollConsumed = new int[2];
    /**
     * Total distance the view has moved in the window during this gesture. It is added to each
     * incoming event so the WebView sees coordinates as if the view had stayed still, and it is
     * reset on every down.
     */
    public int nestedOffsetY;
    public int lastMotionY;

    /**
     * Set once a cancel has gone to the WebView during a parent-driven scroll. This keeps the
     * cancel to one, and makes sure a down is sent before the WebView gets moves again.
     */
    public boolean sentCancel;

    public NestedWebView(Context context) {
        super(context);

        initNestedHelper();
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initNestedHelper();
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initNestedHelper();
    }

    public final void initNestedHelper() {
        // Created before setNestedScrollingEnabled is called, because that override uses the
        // helper; every constructor calls this method.
        nestedHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        MotionEvent vtev = MotionEvent.obtain(event);
        int action = event.getActionMasked();

        boolean result = false;
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        // Read before the offset is applied, so lastMotionY tracks the raw finger position.
        int y = (int) event.getY();
        event.offsetLocation(0, nestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastMotionY = y;
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                sentCancel = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. For example, a last position of 500 and a
                // current one of 470 give 30; if the parent consumes 10 in the pre-scroll, 20 is
                // left for the page.
                int deltaY = lastMotionY - y;
                int oldY = getScrollY();

                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }

                oldY = getScrollY();
                lastMotionY = y - scrollOffset[1];

                // The page cannot scroll above 0. With scrollY 5 and deltaY -20, newScrollY is 0,
                // dyConsumed is -5 and dyUnconsumed is -15, which is offered to the parent.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;

                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastMotionY -= scrollOffset[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // If the arrays show no parent consumption and no movement in the window, the move
                // belongs to the page alone.
                if (scrollConsumed[1] == 0 && scrollOffset[1] == 0) {
                    if (sentCancel) {
                        sentCancel = false;
                        // The WebView was cancelled earlier, so this move is turned into a down to
                        // restart its gesture; the return value is not used.
                        vtev.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(vtev);
                    } else {
                        result = super.onTouchEvent(vtev);
                    }
                    vtev.recycle();
                    return result;
                }
                if (!sentCancel) {
                    sentCancel = true;
                    // Tells the WebView once to drop its own gesture while the parent scrolls;
                    // result stays false for these moves.
                    super.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
                }
                break;
            // The nested scroll stops when a second finger lands or the gesture ends. Other
            // actions, such as a pointer going up, are not passed to the WebView and return false.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                result = super.onTouchEvent(event);
                break;
        }
        return result;
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        // Type 0 is the touch type, the only one this view uses.
        return nestedHelper.startNestedScroll(axes, 0);
    }

    @Override
    public final void stopNestedScroll() {
        nestedHelper.stopNestedScroll(0);
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent(0);
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
