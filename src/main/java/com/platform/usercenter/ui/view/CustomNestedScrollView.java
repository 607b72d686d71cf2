/*
 * Adds a pull gesture to NestedScrollView's first child. A downward drag from the top is reported
 * once per gesture to a MoveYCompleteListener when it stays within a horizontal band and passes a
 * vertical distance. With dragging enabled, the child is instead shifted by a quarter of the
 * finger movement at a scroll edge and springs back on release. onInterceptTouchEvent records the
 * down point and may take the pull from children, and onTouchEvent passes every event through
 * handleTouchMove before normal scrolling.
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
 * @Description : 自定义项目中可拉伸的 CustomNestedScrollView
 */
public class CustomNestedScrollView extends NestedScrollView {

    private MoveYCompleteListener moveListener;

    /**
     * lastY is the previous move's y, used for drag deltas; downX and downY are the gesture start,
     * recorded only in onInterceptTouchEvent on ACTION_DOWN.
     */
    private float lastY, downX, downY;

    /**
     * Empty means no drag is in progress; it is filled on the first edge move and emptied again by
     * resetPosition.
     */
    private Rect originalRect = new Rect();
    /**
     * Set only in onFinishInflate, which runs after XML inflation; while null, onTouchEvent never
     * calls handleTouchMove.
     */
    private View contentView;
    private boolean isNeedMove = false;
    private boolean isIntercept = false;
    private boolean isMoveYNotified = false;

    private float horizontalSlop;
    private float verticalSlop;


    public CustomNestedScrollView(@NonNull Context context) {
        super(context);
        initThresholds(context);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initThresholds(context);
    }

    public CustomNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initThresholds(context);
    }

    private void initThresholds(Context context) {
        // 30 and 50 go through DimenUtil.dip2px and are compared with touch coordinates in pixels.
        horizontalSlop = DimenUtil.dip2px(context, 30.0F);
        verticalSlop = DimenUtil.dip2px(context, 50f);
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
        // Public and unguarded, so contentView must be set. The animation reads the dragged top
        // before layout() moves the child back, so this order matters; emptying the rect
        // afterwards makes hasOffset false again.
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
                // The cast applies to the difference, then integer division by 4 damps it: lastY
                // 100 and nowY 140 give -40 / 4 = -10, and top - (-10) moves the child 10 px down.
                // lastY is updated on every move, including the early returns below.
                int deltaY = (int) (lastY - nowY) / 4;
                lastY = nowY;
                // When dragging is off, the event only checks the pull thresholds, and the
                // listener fires once per gesture past them.
                if (!isNeedMove) {
                    float deltaX = nowX - downX;
                    if (!isMoveYNotified && deltaX < horizontalSlop && deltaX > -horizontalSlop && (nowY - downY) > verticalSlop) {
                        isMoveYNotified = true;
                        if (moveListener != null) {
                            moveListener.onMoveYComplete();
                        }
                    }
                    return;
                }
                if (isAtEdge()) {
                    // The first edge move only records the starting bounds, so shifting begins
                    // with the second move.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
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
        // super runs on every event, before any early return, so NestedScrollView keeps its own
        // drag tracking in step.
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
                // The downward pull is only considered while scrolled to the very top.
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
        // The downward pull is only taken from children when setIsIntercept(true) has been called.
        if (isIntercept) return flag || superIntercept;
        return superIntercept;
    }

    /**
     * 判断是否滚动到顶部或底部
     */
    public boolean isAtEdge() {
        // offset is the largest scroll position: content 1500 px tall in a 1000 px view gives 500,
        // so scrollY 0 or 500 counts as an edge. Content shorter than the view gives a negative
        // offset, leaving only 0.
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

    public interface MoveYCompleteListener {
        void onMoveYComplete();
    }

    public void setMoveYCompleteListener(MoveYCompleteListener listener) {
        moveListener = listener;
    }
}
