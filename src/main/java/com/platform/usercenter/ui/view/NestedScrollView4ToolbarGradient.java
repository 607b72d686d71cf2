/*
 * Adds two behaviours to NestedScrollView. It reports scroll progress from 0 to 1 over the first
 * seventh of the screen height to a ScrollProgressListener, and it adds a pull gesture on the
 * first child. The pull is a downward drag from the top, kept within a horizontal band and past a
 * vertical distance; it is reported once per gesture to a MoveYCompleteListener. With dragging
 * enabled, the child is instead shifted by a quarter of the finger travel at a scroll edge and
 * animated back on release. onInterceptTouchEvent records each gesture's start and may claim the
 * pull, and onTouchEvent runs handleTouchMove ahead of normal scrolling.
 */
package com.platform.usercenter.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.jalrovik.util.DimenUtil;

/**
 * @Description : 自定义项目中可拉伸的 NestedScrollView
 */
public class NestedScrollView4ToolbarGradient extends NestedScrollView {

    private ScrollProgressListener scrollListener;
    private MoveYCompleteListener moveListener;

    /**
     * downX and downY are captured in onInterceptTouchEvent on ACTION_DOWN; lastY holds the last
     * seen y so each move yields a delta.
     */
    private float lastY, downX, downY;

    /**
     * Bounds before the drag; non-empty only between the first edge move and resetPosition, which
     * is what hasOffset reports.
     */
    private Rect originalRect = new Rect();
    /**
     * Taken in onFinishInflate from the first child; stays null otherwise, and then onTouchEvent
     * skips the drag handling.
     */
    private View contentView;
    private boolean isNeedMove = false;
    private boolean isIntercept = false;
    private boolean isMoveYNotified = false;

    private float horizontalSlop;
    private float verticalSlop;

    public NestedScrollView4ToolbarGradient(@NonNull Context context) {
        super(context);
        initThresholds(context);
    }

    public NestedScrollView4ToolbarGradient(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initThresholds(context);
    }

    public NestedScrollView4ToolbarGradient(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initThresholds(context);
    }

    private void initThresholds(Context context) {
        // 30 and 50 go through DimenUtil.dip2px and are compared against touch coordinates in
        // pixels.
        horizontalSlop = DimenUtil.dip2px(context, 30.0F);
        verticalSlop = DimenUtil.dip2px(context, 50f);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int scrollY = getScrollY();
        // Progress runs over one seventh of the screen height in pixels: with heightPixels 2100
        // the distance is 300, scrollY 150 reports 0.5, and any scrollY past 300 reports exactly
        // 1.
        float delayScrollDistance = getContext().getResources().getDisplayMetrics().heightPixels / 7.0F;
        float scrollProgress = scrollY / delayScrollDistance;
        if (scrollListener != null) {
            if (scrollY <= delayScrollDistance) {
                scrollListener.onScrollProgress(scrollProgress);
            } else {
                scrollListener.onScrollProgress(1);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        super.onFinishInflate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        }
        handleTouchMove(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * 回弹到初始位置
     */
    public void resetPosition() {
        // Needs contentView non-null. getTop() is read for the animation before layout() restores
        // the bounds, so the animation starts from the dragged offset; clearing the rect
        // afterwards ends the offset state.
        TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        anim.setDuration(200);
        //开始动画
        contentView.startAnimation(anim);

        //设置回到正常的布局位置
        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        originalRect.setEmpty();
    }

    public void handleTouchMove(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                float nowX = ev.getX();
                float nowY = ev.getY();
                // Integer division by 4 damps the drag: a finger moving from y 200 to 160 gives 40
                // / 4 = 10, so the child's top and bottom both move up 10 px.
                int deltaY = (int) (lastY - nowY) / 4;
                lastY = nowY;
                // When dragging is off, only the downward-pull check runs, and it fires once
                // per gesture past the thresholds.
                if (!isNeedMove) {
                    float deltaX = nowX - downX;
                    if(!isMoveYNotified && deltaX < horizontalSlop && deltaX > -horizontalSlop && (nowY - downY) > verticalSlop){
                        isMoveYNotified = true;
                        if(moveListener!=null){
                            moveListener.onMoveYComplete();
                        }
                    }
                    return;
                }
                if (isAtEdge()) {
                    //第一次记录原始位置
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                        // Returning here means the first edge move shifts nothing; shifting starts
                        // with the next move.
                        return;
                    } else {
                        //移动布局
                        int top = contentView.getTop() - deltaY;
                        contentView.layout(contentView.getLeft(), top, contentView.getRight(), contentView.getBottom() - deltaY);
                    }
                }
            }
            break;
            case MotionEvent.ACTION_DOWN: {
                lastY = ev.getY();
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Only a recorded drag is undone; a release that never reached an edge with
                // dragging on does nothing here.
                if (hasOffset()) {
                    resetPosition();
                }
            }
            break;
        }

    }

    /**
     * 判断位置是否发生改变
     */
    public boolean hasOffset() {
        return !originalRect.isEmpty();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int motionEvent = ev.getAction();
        boolean flag = false;
        // Called before the switch so NestedScrollView sees every event, including the moves that
        // return early below.
        boolean superIntercept = super.onInterceptTouchEvent(ev);
        switch (motionEvent) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();
                // Re-arms the one-shot notification in handleTouchMove for the new gesture.
                isMoveYNotified = false;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Only scroll position 0 can start the pull interception, so the pull check applies
                // at the top only.
                if (getScrollY() != 0) {
                    return superIntercept;
                }
                float nowX = ev.getX();
                float nowY = ev.getY();
                float deltaX = nowX - downX;
                if (deltaX < horizontalSlop && deltaX > -horizontalSlop &&
                        (nowY - downY) > verticalSlop) {
                    flag = true;
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
            }
            break;
        }
        // Without setIsIntercept(true), child views keep the downward pull; scrolling still takes
        // the gesture as in NestedScrollView.
        if (isIntercept) return flag || superIntercept;
        return superIntercept;
    }

    /**
     * 判断是否滚动到顶部或底部
     */
    public boolean isAtEdge() {
        // The bottom edge is the largest scroll position: a 1800 px child in a 1200 px view gives
        // 600. A child shorter than the view yields a negative value, so only scrollY 0 matches.
        int offset = contentView.getMeasuredHeight() - getHeight();
        int currentScroll = getScrollY();
        return ((currentScroll == 0) || (currentScroll == offset));
    }

    public void setIsIntercept(boolean isIntercept) {
        this.isIntercept = isIntercept;
    }

    public void setIsNeedMove(boolean isNeedMove) {
        this.isNeedMove = isNeedMove;
    }

    public interface ScrollProgressListener {
        void onScrollProgress(float progress);
    }

    public void setListener(ScrollProgressListener listener) {
        this.scrollListener = listener;
    }

    public interface MoveYCompleteListener {
        void onMoveYComplete();
    }

    public void setMoveYCompleteListener(MoveYCompleteListener listener) {
        moveListener = listener;
    }
}
