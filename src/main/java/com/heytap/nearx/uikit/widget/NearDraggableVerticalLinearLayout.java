/*
 * Tracks vertical drags by raw screen Y. onInterceptTouchEvent takes the gesture from children
 * once the finger has moved downward past the touch slop. onTouchEvent then moves the whole view
 * with translationY and, on release, either calls the dismiss listener or animates back to zero.
 * downY and dragging are shared between the two touch methods, and the constructor reserves top
 * padding so children start below the handle drawn in onDraw.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical LinearLayout with a drag handle drawn at its top, as used for bottom panels. It can
 * be dragged downwards; let go past a third of its height it reports a dismiss to the listener,
 * otherwise it springs back.
 */
public class NearDraggableVerticalLinearLayout extends LinearLayout {
    private static final long SPRING_BACK_DURATION = 200L;

    /** Receives a drag that went far enough to close the panel. */
    public interface OnDragDismissListener {
        void onDragDismiss(NearDraggableVerticalLinearLayout layout);
    }

    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF handleRect = new RectF();
    private final int touchSlop;
    private final float handleWidth;
    private final float handleHeight;
    private final float handleTop;
    /**
     * When false, both touch methods fall back to plain LinearLayout handling, so the panel cannot
     * be dragged.
     */
    private boolean dragEnable = true;
    private boolean dragging;
    private float downY;
    private OnDragDismissListener listener;

    public NearDraggableVerticalLinearLayout(Context context) {
        this(context, null);
    }

    public NearDraggableVerticalLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearDraggableVerticalLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // LinearLayout skips onDraw unless this is cleared, so without it the handle would never
        // appear.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        handleWidth = 32f * density;
        handleHeight = 3f * density;
        handleTop = 8f * density;
        handlePaint.setColor(Color.argb(0x33, 0, 0, 0));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Top padding must cover two handle margins plus the handle; at density 2 that is 16*2+6 =
        // 38 px. Larger padding from XML or style is kept as it is.
        if (getPaddingTop() < handleTop * 2 + handleHeight) {
            setPadding(getPaddingLeft(), (int) (handleTop * 2 + handleHeight), getPaddingRight(), getPaddingBottom());
        }
    }

    public void setOnDragDismissListener(OnDragDismissListener l) {
        listener = l;
    }

    public void setDragEnable(boolean enable) {
        dragEnable = enable;
    }

    public void setHandleColor(int color) {
        handlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centres the handle horizontally; a corner radius of half its height gives it round ends.
        float left = (getWidth() - handleWidth) / 2f;
        handleRect.set(left, handleTop, left + handleWidth, handleTop + handleHeight);
        canvas.drawRoundRect(handleRect, handleHeight / 2f, handleHeight / 2f, handlePaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because translationY moves the view during the drag,
                // and view-relative Y would shift with it.
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement counts, so an upward move never intercepts and children
                // keep their own taps and scrolls; once dragging is true, every later event of the
                // gesture is intercepted.
                if (ev.getRawY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child consumed the down; otherwise downY was already set
                // during interception.
                downY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0 so the panel never rises above its laid-out place; the offset
                // includes the slop travelled before interception began.
                setTranslationY(Math.max(0f, event.getRawY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The threshold is a third of the height, so a 600 px panel must be released more
                // than 200 px down. Without a listener it always springs back, and on dismiss the
                // translation is left where it was.
                if (getTranslationY() > getHeight() / 3f && listener != null) {
                    listener.onDragDismiss(this);
                } else {
                    animate().translationY(0f).setDuration(SPRING_BACK_DURATION).start();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
