/*
 * A scroll view that, with zoom enabled and the content at the top, turns a downward drag into
 * enlarging a zoom view and the content's first view. Move events compute an offset of 30% of the
 * drag distance, and setZoom resizes both views from their first measured sizes. On release, a
 * rebound animation shrinks them back to zero offset. setZoomView must be called before zooming
 * touches arrive. Scroll changes are also passed to an optional listener.
 */
package com.platform.usercenter.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullDownEnlargeScrollView extends ScrollView {

    private OnScrollListener scrollListener;

    /**
     * 记录首次按下位置
     */
    private float startY = 0;

    /**
     * 是否正在拉动 , 是否开启放大功能
     */
    private boolean pulling = false, zoomEnabled = false;

    /**
     * 缩放的视图
     */
    private View contentView, zoomView;

    /**
     * 初始宽高
     */
    private int contentWidth, contentHeight, zoomWidth, zoomHeight;

    public PullDownEnlargeScrollView(Context context) {
        super(context);
    }

    public PullDownEnlargeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullDownEnlargeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置缩放的视图
     */
    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The content view is the first child of the scroll view's single child group, taken once
        // after inflation.
        if (getChildAt(0) != null && getChildAt(0) instanceof ViewGroup && contentView == null) {
            ViewGroup viewGroup = (ViewGroup) getChildAt(0);
            if (viewGroup.getChildCount() > 0) {
                contentView = viewGroup.getChildAt(0);
            }
        }
    }

    /**
     * 松手后执行回弹动画
     */
    private void startRebound() {
        // 达到的最大距离
        int max = zoomView.getMeasuredWidth() - zoomWidth;
        // 回弹动画
        ValueAnimator reboundAnim = ObjectAnimator.ofFloat(max, 0).setDuration((long) (max * 0.7f));
        // max is how much wider the zoom view currently is than at rest. The animation runs from
        // max to 0 at 0.7 ms per pixel, so 100 px takes 70 ms, and each frame calls setZoom.
        reboundAnim.addUpdateListener(this::onZoomAnimationUpdate);
        reboundAnim.start();
    }

    private void onZoomAnimationUpdate(ValueAnimator va) {
        setZoom((Float) va.getAnimatedValue());
    }

    /**
     * 宽高 > 0 表示已经计算过一次，不需要重复计算
     */
    private void initSizes() {
        // Sizes are captured once, on the first touch with zoom enabled, so later zooming scales
        // from the resting size and not from an enlarged one.
        if (contentWidth <= 0 || contentHeight <= 0) {
            contentWidth = contentView.getMeasuredWidth();
            contentHeight = contentView.getMeasuredHeight();
        }

        if (zoomWidth <= 0 || zoomHeight <= 0) {
            zoomWidth = zoomView.getMeasuredWidth();
            zoomHeight = zoomView.getMeasuredHeight();
        }
    }


    /**
     * 按偏移量放大视图
     */
    private void setZoom(float offset) {
        // Growth stops at 10% of the content width: with contentWidth 1000, an offset above 100 is
        // ignored and the views keep their last size.
        if ((contentWidth + offset) / contentWidth > 1.1f) {
            return;
        }

        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        contentParams.width = contentWidth;
        // The content keeps its width and grows in height by the offset ratio.
        contentParams.height = (int) (contentHeight * ((contentWidth + offset) / contentWidth));
        contentView.setLayoutParams(contentParams);

        ViewGroup.LayoutParams zoomParams = zoomView.getLayoutParams();
        // The zoom view grows in both directions; zoomWidth 1000, zoomHeight 500 and offset 50
        // give 1050 by 525. A negative left margin of half the added width (-25 px here) keeps it
        // centered, which requires margin layout params.
        zoomParams.width = (int) (zoomWidth + offset);
        zoomParams.height = (int) (zoomHeight * ((zoomWidth + offset) / zoomWidth));
        ((MarginLayoutParams) zoomParams).setMargins(-(zoomParams.width - zoomWidth) / 2, 0, 0, 0);
        // 重新设置Params
        zoomView.setLayoutParams(zoomParams);
    }

    /**
     * 判断是否对View进行缩放处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // 没开启放大功能，不处理事件
        if (!zoomEnabled)
            return super.onTouchEvent(ev);
        // A content view not yet measured (width or height 0) makes the event fall back to normal
        // scrolling.
        initSizes();
        if (contentView == null || contentWidth <= 0 || contentHeight <= 0) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A pull can start only at the top of the scroll. Once pulling, it continues from
                // the Y of the first move at the top, not from the initial down position.
                if (pulling || !pulling && getScrollY() == 0) {
                    if (!pulling) {
                        startY = ev.getY();
                    }

                    float distance = (ev.getY() - startY);
                    // The drag is damped to 30%, so 200 px down gives an offset of 60. An upward
                    // drag gives a negative offset and falls through to default handling.
                    int offset = (int) (distance * 0.3F);
                    if (offset >= 0) {
                        pulling = true;
                        setZoom(offset);
                        // Consuming the event keeps the scroll view from scrolling during the
                        // pull.
                        return true;
                    }
                } else {
                    return super.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Every release runs the rebound; with nothing enlarged, max is 0 and the
                // animation has zero duration.
                pulling = false;
                startRebound();
                break;
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is optional, and scroll changes are still applied without one.
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollListener {
        void onScroll(int vl, int vt, int ol, int ot);
    }
}
