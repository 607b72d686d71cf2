/*
 * Measures the first child to the full inner width and lays the menu buttons out after it along
 * the layout direction, so the buttons start out of sight. Opening moves the view's own scrollX by
 * the total menu width: positive in LTR, negative in RTL. A drag sets scrollX directly within
 * those bounds. A release or cancel snaps open or closed through the OverScroller, which
 * computeScroll advances frame by frame. The gesture is taken from the children only after
 * horizontal movement beyond the touch slop, and only when at least one menu button exists.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;
import android.widget.TextView;

/**
 * A list row whose first child (the content) fills the row while menu buttons wait beyond its
 * end edge. Swiping towards the start slides the buttons in; let go past half their width the row
 * stays open, otherwise it closes. Taps on the buttons go to the listener with their index.
 */
public class NearSlideView extends LinearLayout {
    /**
     * Snap animation length, in milliseconds.
     */
    private static final int SNAP_DURATION = 200;

    /** Receives taps on the menu buttons. */
    public interface OnSlideMenuItemClickListener {
        void onSlideMenuItemClick(int index);
    }

    private final OverScroller scroller;
    private final int touchSlop;
    /**
     * downX is where the gesture began, for the slop test; lastX is the previous move position,
     * used for incremental scrolling.
     */
    private float downX;
    private float lastX;
    private boolean dragging;
    /**
     * Counts the buttons added so far and gives each one its index; it never decreases.
     */
    private int menuCount;
    private OnSlideMenuItemClickListener listener;

    public NearSlideView(Context context) {
        this(context, null);
    }

    public NearSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideMenuItemClickListener(OnSlideMenuItemClickListener l) {
        listener = l;
    }

    /** Adds a menu button with the given text and background colour after the content. */
    public void addMenuItem(CharSequence text, int backgroundColor) {
        TextView item = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, getResources().getDisplayMetrics());
        item.setPadding(padding, 0, padding, 0);
        item.setGravity(Gravity.CENTER);
        item.setText(text);
        item.setTextColor(0xFFFFFFFF);
        item.setBackgroundColor(backgroundColor);
        // The index is fixed when the button is added, starting from 0, and the click handler
        // keeps it.
        final int index = menuCount++;
        item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSlideMenuItemClick(index);
            }
            // Any button tap closes the row, after the listener has run.
            close();
        });
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private int menuWidth() {
        int width = 0;
        // Children from index 1 on are the menu buttons, and the content child is skipped.
        // Measured widths are used, so the result is only meaningful after a measure pass.
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    private int direction() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL ? -1 : 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The content is forced to the exact inner width, whatever its own layout params say;
            // a 360 px row with no padding gets a 360 px content child. Each button is then
            // measured to its natural width and to the content's height.
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            for (int i = 1; i < getChildCount(); i++) {
                View menu = getChildAt(i);
                menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        boolean rtl = direction() < 0;
        // In RTL, placement starts at the right inner edge and moves left, so the buttons sit to
        // the left of the content and need a negative scrollX to show.
        int x = rtl ? r - l - getPaddingRight() : getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (rtl) {
                child.layout(x - w, top, x, top + child.getMeasuredHeight());
                x -= w;
            } else {
                child.layout(x, top, x + w, top + child.getMeasuredHeight());
                x += w;
            }
        }
    }

    public boolean isOpen() {
        // Any scroll towards the menu side counts as open, even a partial one; scrollX 10 in LTR
        // returns true.
        return getScrollX() * direction() > 0;
    }

    public void open() {
        snapTo(menuWidth() * direction());
    }

    public void close() {
        snapTo(0);
    }

    private void snapTo(int x) {
        // The scroll runs from the current position, so a snap that starts mid-drag continues
        // smoothly. Posting the invalidation makes computeScroll run on the next frame.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the scroller's position and asks for another frame. When the
        // scroller has finished, this stops.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // State resets at every new gesture. The down is not intercepted, so children
                // still receive it.
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance is checked. Disallowing the parent's interception keeps
                // an enclosing list from taking over the rest of the drag.
                if (Math.abs(ev.getX() - downX) > touchSlop && getChildCount() > 1) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                // Stops a running snap, so the finger takes over from the current position.
                scroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int max = menuWidth();
                // A finger moving 12 px towards the start raises scrollX by 12 in LTR. The clamp
                // keeps LTR within 0..max and RTL within -max..0; with max 200, a target of 230
                // becomes 200.
                int target = (int) (getScrollX() + (lastX - event.getX()));
                int clamped = direction() > 0 ? Math.max(0, Math.min(max, target)) : Math.min(0, Math.max(-max, target));
                scrollTo(clamped, 0);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Past half the menu width the row opens: with a 200 px menu, a scroll of 101
                // opens and 100 closes. A cancel is treated like a release.
                if (Math.abs(getScrollX()) > menuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                // Other actions, such as additional pointers, fall through to the default
                // handling.
                return super.onTouchEvent(event);
        }
    }
}
