/*
 * Hosts one content child and, on top of it, a bottom sheet view added later as the second child,
 * and moves that sheet between a peeked height and a fully expanded height by dragging, flinging
 * and animation. Every position change goes through setSheetTranslation, which clamps the value,
 * moves the sheet and reports a 0..1 alpha to listeners. Drags call it directly, and expand and
 * peekWithDuration reach it through the SHEET_TRANSLATION property driven by ObjectAnimator.
 * onInterceptTouchEvent decides at each down whether a gesture belongs to the sheet. onTouchEvent
 * then either drags the sheet or forwards the events into the sheet view's coordinates, and it
 * ignores touches while currentAnimator is set.
 */
package com.platform.usercenter.credits.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Property;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.util.DimenUtil;

import java.util.concurrent.CopyOnWriteArraySet;

public class CreditBottomSheetLayout extends FrameLayout {
    /**
     * Lets ObjectAnimator animate the sheet through setSheetTranslation, so each animation frame
     * gets the same clamping, view movement and alpha callbacks as a drag.
     */
    private static final Property<CreditBottomSheetLayout, Float> SHEET_TRANSLATION = new Property<CreditBottomSheetLayout, Float>(Float.class,
            "sheetTranslation") {
        @Override
        public Float get(CreditBottomSheetLayout object) {
            return object.sheetTranslation;
        }

        @Override
        public void set(CreditBottomSheetLayout object, Float value) {
            object.setSheetTranslation(value);
        }
    };

    /**
     * 是否自动展开
     */
    public boolean autoExpand = false;
    /**
     * 监听器，设置content的显隐
     */
    OnPeekListener peekListener;
    /**
     * Translation the finger asks for: the translation at touch-down plus the upward travel since
     * then. It may lie outside the peek..max range until setSheetTranslation clamps it.
     */
    private float dragTranslation;
    private TimeInterpolator interpolator = new LinearInterpolator();
    /**
     * Horizontal range in which touches count as on the sheet; init sets the upper end to the
     * screen width.
     */
    private int touchMinX = 0;
    private int touchMaxX = 0;
    private State state = State.HIDDEN;
    private boolean dragging;
    private boolean touchInSheet;
    private float touchDownX;
    private float touchDownY;
    /**
     * Captured at ACTION_DOWN; a cancelled drag settles back to touchDownState.
     */
    private float touchDownTranslation;
    private State touchDownState;
    /**
     * Distance in pixels from the bottom of this layout up to the sheet's top; the sheet view's
     * translationY is getHeight() minus this value.
     */
    private float sheetTranslation;
    private Rect sheetBounds = new Rect();
    /**
     * Non-null from the start of an expand or peek animation until it ends without being
     * cancelled; touches are ignored while it is set.
     */
    private Animator currentAnimator;
    private VelocityTracker velocityTracker;
    private float minFlingVelocity;
    private boolean hardwareLayerEnabled = true;
    /**
     * Copy-on-write sets, so a callback may add or remove listeners without disturbing the loop,
     * and a listener added twice is called once.
     */
    private CopyOnWriteArraySet<OnStateChangeListener> stateListeners = new CopyOnWriteArraySet<>();
    private CopyOnWriteArraySet<OnSheetAlphaListener> alphaListeners = new CopyOnWriteArraySet<>();
    private int screenWidth;

    public CreditBottomSheetLayout(Context context) {
        super(context);
        init();
    }

    public CreditBottomSheetLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreditBottomSheetLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Applies one event of a vertical drag. deltaY is upward travel in pixels since the drag
     * began, so a value below -200 means the finger moved more than 200 px down. The sheet may
     * first switch between expanded and peeked. While expanded, the event goes to the sheet
     * content; otherwise the sheet follows the finger and an up or cancel settles it.
     */
    private void dragSheet(MotionEvent ev, float deltaY) {
        float maxTranslation = getMaxSheetTranslation();
        float peekTranslation = getPeekSheetTranslation();

        boolean isDragDownGesture = (deltaY < 0 && Math.abs(deltaY) > 200);
        View sheetView = getSheetView();
        // The point is shifted into sheet coordinates by subtracting the sheet's translationY
        // before asking whether the content under it can still scroll up.
        boolean
                sheetViewConsumedTouch = canScrollAtPoint(sheetView, ev
                .getX(), ev.getY() + (sheetTranslation - getHeight()));

        collapseOnDownSwipe(ev, isDragDownGesture, sheetViewConsumedTouch);
        expandWhilePeeked(ev, maxTranslation);

        if (state == State.EXPANDED) {
            ev.offsetLocation(0, sheetTranslation - getHeight());
            getSheetView().dispatchTouchEvent(ev);
        } else {
            setSheetTranslation(dragTranslation);
            handleCancel(ev);
            finishDrag(ev, peekTranslation, isDragDownGesture);
        }
    }

    /**
     * Returns true if a descendant containing the point, or v itself, can still scroll toward its
     * top. The point is tested against each child's bounds after subtracting v's scroll offsets,
     * then converted into that child's coordinates for the recursive call; a point lying exactly
     * on an edge counts as outside.
     */
    private boolean canScrollAtPoint(View v, float x, float y) {
        if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                int childTop = child.getLeft() - v.getScrollX();
                int childLeft = child.getTop() - v.getScrollY();
                int childBottom = child.getRight() - v.getScrollX();
                int childRight = child.getBottom() - v.getScrollY();

                boolean containsPoint = x > childTop && x < childBottom && y > childLeft && y < childRight;
                if (containsPoint) {
                    boolean scrolledAtPoint = canScrollAtPoint(child, x - childTop, y - childLeft);
                    if (scrolledAtPoint) {
                        return true;
                    }
                }
            }
        }

        return v.canScrollVertically(-1);
    }

    /**
     * Cancelling leaves currentAnimator set, because CancelTrackingListener skips clearing it;
     * callers either start a new animator right after or clear it themselves.
     */
    private void cancelAnimator() {
        // 停止动画
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
    }

    /**
     * Turns a downward swipe on expanded content into a sheet drag, but only when the content
     * under the finger cannot scroll further up, so content scrolling wins while it has room. The
     * touch-down point and translation restart from here to avoid a jump, and the content gets a
     * cancel to end its own gesture.
     */
    private void collapseOnDownSwipe(MotionEvent ev, boolean isDragDownGesture, boolean sheetViewConsumedTouch) {
        // swiping down on sheet content should collapse it
        if (state == State.EXPANDED && isDragDownGesture && !sheetViewConsumedTouch) {
            touchDownY = ev.getY();
            touchDownTranslation = sheetTranslation;
            velocityTracker.clear();

            setState(State.PEEKED);
            setSheetLayerTypeIfEnabled(View.LAYER_TYPE_HARDWARE);
            dragTranslation = sheetTranslation;

            MotionEvent cancelEv = MotionEvent.obtain(ev);
            cancelEv.setAction(MotionEvent.ACTION_CANCEL);
            getSheetView().dispatchTouchEvent(cancelEv);
            cancelEv.recycle();

        }
    }

    /**
     * Fully expanded: the sheet top reaches the layout's top padding.
     */
    private float getMaxSheetTranslation() {
        return (getHeight() - getPaddingTop());
    }

    /**
     * Peeked: 128 dp below expanded, e.g. height 2000 px, no padding, 3 px per dp gives 2000 - 384
     * = 1616.
     */
    private float getPeekSheetTranslation() {
        return getMaxSheetTranslation() - DimenUtil.dp2px(getContext(), 128);
    }

    private void init() {
        final Context context = getContext();
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        setFocusableInTouchMode(true);

        screenWidth = DimenUtil.getScreenWidth(getContext());
        touchMaxX = screenWidth;
    }

    /**
     * Places the sheet a full layout height down, off-screen. It writes the field directly,
     * bypassing the clamp and alpha callbacks until the first animation frame.
     */
    private void resetSheetPosition() {
        sheetTranslation = 0;
        sheetBounds.set(0, 0, getWidth(), getHeight());
        getSheetView().setTranslationY(getHeight());
    }

    private boolean isAnimating() {
        return currentAnimator != null;
    }

    private boolean isInHorizontalBounds(float touchX) {
        return touchX >= touchMinX && touchX <= touchMaxX;
    }

    public boolean isShowing() {
        return state != State.HIDDEN;
    }

    /**
     * Handles a touch that has not become a vertical drag. Lifting the finger above the sheet top
     * or outside the horizontal range peeks; any other event goes to the sheet content, shifted by
     * its translationY. With height 2000 and translation 1616, a touch at y 500 arrives at y 116.
     */
    private void handleTapOrForward(MotionEvent ev) {
        boolean outOfBounds = ev.getY() < (getHeight() - sheetTranslation)
                || !isInHorizontalBounds(ev.getX());

        if (ev.getAction() == MotionEvent.ACTION_UP && outOfBounds) {
            peek();
        } else {
            ev.offsetLocation(0, sheetTranslation - getHeight());
            getSheetView().dispatchTouchEvent(ev);
        }
    }

    /**
     * Expanded stays expanded; any other starting state peeks.
     */
    private void handleCancel(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (touchDownState == State.EXPANDED) {
                expand();
            } else {
                peek();
            }
        }
    }

    /**
     * Picks the resting position on finger lift. A drag ending below peek height after more than
     * 200 px of downward travel peeks. Otherwise velocity is taken in pixels per second. Below the
     * platform's minimum fling speed, the sheet expands if its top is above the middle of the
     * layout (height 2000, translation 1100 > 1000), else peeks. A fast upward fling (negative
     * velocity) expands and a fast downward one peeks.
     */
    private void finishDrag(MotionEvent ev, float peekTranslation, boolean isDragDownGesture) {
        if (ev.getAction() != MotionEvent.ACTION_UP) {
            return;
        }

        if (dragTranslation < peekTranslation && isDragDownGesture) {
            peek();
        } else {
            velocityTracker.computeCurrentVelocity(1000);
            float velocityY = velocityTracker.getYVelocity();

            if (Math.abs(velocityY) < minFlingVelocity) {
                if (sheetTranslation > (getHeight() / 2)) {
                    expand();
                } else {
                    peek();
                }
            } else if (velocityY < 0) {
                expand();
            } else {
                peek();
            }
        }
    }

    /**
     * A peeked sheet dragged past full height is pinned there and becomes expanded. The content
     * gets a synthetic down, so the events dragSheet now forwards to it start as a complete
     * gesture, and the drag's hardware layer is dropped.
     */
    private void expandWhilePeeked(MotionEvent ev, float maxTranslation) {
        if (state == State.PEEKED && dragTranslation > maxTranslation) {
            setSheetTranslation(maxTranslation);
            dragTranslation = Math.min(maxTranslation, dragTranslation);

            MotionEvent downEv = MotionEvent.obtain(ev);
            downEv.setAction(MotionEvent.ACTION_DOWN);

            getSheetView().dispatchTouchEvent(downEv);
            downEv.recycle();

            setState(State.EXPANDED);
            setSheetLayerTypeIfEnabled(View.LAYER_TYPE_NONE);
        }
    }

    /**
     * Adds through super.addView with default params, bypassing this class's one-child check.
     */
    private void setContentView(View content) {
        super.addView(content, -1, generateDefaultLayoutParams());
    }




    /**
     * 设置监听
     *
     * @param listener
     */
    public void setListener(OnPeekListener listener) {
        peekListener = listener;
    }

    /**
     * 添加蒙层透明度监听
     *
     * @param listener
     */
    public void addSheetAlphaListener(OnSheetAlphaListener listener) {
        alphaListeners.add(listener);
    }


    /**
     * The first child added through any addView overload becomes the content at index 0, and a
     * second one throws. The sheet goes to index 1 through super.addView in showWithSheetView2.
     */
    @Override
    public void addView(View child) {
        if (getChildCount() > 0) {
            throw new IllegalArgumentException(
                    "you may not declare more than one child of the bottom sheet. The sheet view must " +
                            "be added dynamically with showWithSheetView()");
        }
        setContentView(child);
    }

    /**
     * Animates to full height over 300 ms. The state becomes EXPANDED at once, before the
     * animation finishes.
     */
    public void expand() {
        // stop any current animation
        cancelAnimator();

        setSheetLayerTypeIfEnabled(View.LAYER_TYPE_NONE);

        ObjectAnimator expandAnim = ObjectAnimator.ofFloat(this, SHEET_TRANSLATION, getMaxSheetTranslation() - 0);
        expandAnim.setDuration(300);
        expandAnim.setInterpolator(interpolator);
        expandAnim.addListener(new CancelTrackingListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    currentAnimator = null;
                }
            }
        });
        expandAnim.start();

        currentAnimator = expandAnim;

        setState(State.EXPANDED);
    }

    /**
     * Null until showWithSheetView2 has added the second child.
     */
    @Nullable
    public View getSheetView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    public State getState() {
        return state;
    }

    /**
     * Each addView overload funnels into addView(View), so the index and layout params passed here
     * are ignored.
     */
    @Override
    public void addView(View child, int index) {
        addView(child);
    }

    @Override
    public void addView(View child, int width, int height) {
        addView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        addView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        addView(child);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Obtained on attach and recycled on detach; touch handling before attach would hit a
        // null tracker.
        velocityTracker = VelocityTracker.obtain();
    }

    /**
     * currentAnimator is cleared explicitly because a cancelled animator's listener leaves it set.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        velocityTracker.recycle();
        velocityTracker = null;
        cancelAnimator();
        currentAnimator = null;
    }

    /**
     * Claims a gesture only at its down event, when the down lands inside the sheet and horizontal
     * range while showing. Touches above the sheet top plus 152 dp go to default ViewGroup
     * handling, so the children receive them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // 判断是否为menu的触摸区域，如果是交由给父类处理
        if (getSheetView() != null && e.getY() < (getSheetView().getY() + DimenUtil.dp2px(getContext(), 152))) {
            return super.onInterceptTouchEvent(e);
        }
        boolean isCancel = e.getActionMasked() == MotionEvent.ACTION_DOWN;
        if (isCancel) {
            touchInSheet = false;
        }

        // capture a down touch on the sheet while it is visible
        touchInSheet = e.getY() > (getHeight() - sheetTranslation)
                && isInHorizontalBounds(e.getX())
                && isCancel
                && isShowing();

        return touchInSheet;
    }

    /**
     * Keeps sheetBounds in step after layout, rounding the top up: height 2000 and translation
     * 1616.4 give 2000 - 1617 = 383.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int top = (int) (getHeight() - Math.ceil(sheetTranslation));
        sheetBounds.set(0, 0, getWidth(), top);
    }

    /**
     * When no sheet gesture is captured, the capture test is re-run and its answer returned, so a
     * down in the sheet area claims the later events of that gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isShowing()) {
            return false;
        }


        if (isAnimating()) {
            return false;
        }

        if (!touchInSheet) {
            return onInterceptTouchEvent(ev);
        }

        // dX and dY below measure travel from this point, positive when the finger moves left or
        // up.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            dragging = false;

            touchDownX = ev.getX();
            touchDownY = ev.getY();
            touchDownTranslation = sheetTranslation;
            touchDownState = state;

            velocityTracker.clear();
        }

        velocityTracker.addMovement(ev);

        float dX = touchDownX - ev.getX();
        float dY = touchDownY - ev.getY();

        // 纵向位移大于横向位移时开始拖动
        if (!dragging) {
            // Becomes a drag once vertical travel exceeds horizontal, e.g. 30 px up against 10 px
            // sideways, and stays one until the next down.
            dragging = Math.abs(dY) > Math.abs(dX);
            if (dragging) {
                // A peeked sheet's content was receiving this gesture, so it gets a cancel in its
                // own coordinates before the layout takes over.
                if (state == State.PEEKED) {
                    MotionEvent cancelEv = MotionEvent.obtain(ev);
                    cancelEv.offsetLocation(0, sheetTranslation - getHeight());

                    cancelEv.setAction(MotionEvent.ACTION_CANCEL);
                    getSheetView().dispatchTouchEvent(cancelEv);
                    cancelEv.recycle();
                }

                // Measuring from where the drag began keeps the sheet from jumping by the travel
                // already made.
                touchDownX = ev.getX();
                touchDownY = ev.getY();

                dX = 0f;
                dY = 0f;
            }
        }

        // E.g. touch-down at 1616 plus 300 px of upward travel asks for 1916.
        dragTranslation = touchDownTranslation + dY;

        if (dragging) {
            dragSheet(ev, dY);
        } else {
            handleTapOrForward(ev);
        }

        return true;
    }

    /**
     * 以默认时长动画到半展开状态
     */
    public void peek() {
        peekWithDuration(300);
    }

    /**
     * Like expand but targets the peeked translation with the given duration; peekListener is told
     * only when the animation completes uncancelled.
     */
    public void peekWithDuration(long duration) {
        cancelAnimator();

        setSheetLayerTypeIfEnabled(View.LAYER_TYPE_NONE);

        ObjectAnimator peekAnim = ObjectAnimator.ofFloat(this, SHEET_TRANSLATION, getPeekSheetTranslation());
        peekAnim.setDuration(duration);
        peekAnim.setInterpolator(interpolator);
        peekAnim.addListener(new CancelTrackingListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    currentAnimator = null;
                    if (peekListener != null) {
                        peekListener.onPeek();
                    }
                }
            }
        });
        peekAnim.start();

        currentAnimator = peekAnim;

        setState(State.PEEKED);
    }

    /**
     * Ignores a view that already has a parent; without layout params the sheet fills the layout,
     * centred horizontally. The state stays PREPARING until the first animation starts.
     */
    public void showWithSheetView2(View v) {
        if (v.getParent() != null) {
            return;
        }
        setState(State.PREPARING);
        FrameLayout.LayoutParams viewParams = (FrameLayout.LayoutParams) v.getLayoutParams();
        if (viewParams == null) {
            viewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL);
        }

        super.addView(v, -1, viewParams);
        resetSheetPosition();

        // 显示出弹框之后，再执行peekWithDuration(0)和expand()的动画
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs once, then posts the animation to after this frame, when the layout has a
                // height and the peek and max values are real.
                getViewTreeObserver().removeOnPreDrawListener(this);
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Either animates to full height or jumps straight to the peeked height
                        // with a zero-length animation.
                        if (getSheetView() != null) {
                            if (autoExpand) {
                                expand();
                            } else {
                                peekWithDuration(0);
                            }
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * Does nothing when layers are disabled or no sheet is attached.
     */
    public void setSheetLayerTypeIfEnabled(int layerType) {
        if (hardwareLayerEnabled && getSheetView() != null) {
            getSheetView().setLayerType(layerType, null);
        }
    }

    /**
     * Clamps t to peek..max, moves the sheet, and reports progress from peeked (0) to expanded
     * (1). The numerator is truncated to whole pixels: with max 2000 and peek 1616, t 1800 gives
     * 184 / 384 ≈ 0.48, and t 2500 clamps to 2000, giving 1.
     */
    public void setSheetTranslation(float t) {
        sheetTranslation = Math.min(t, getMaxSheetTranslation());
        sheetTranslation = Math.max(sheetTranslation, getPeekSheetTranslation());

        int top = (int) (getHeight() - Math.ceil(sheetTranslation));
        sheetBounds.set(0, 0, getWidth(), top);
        getSheetView().setTranslationY(getHeight() - sheetTranslation);

        int targetInt = (int) (sheetTranslation - getPeekSheetTranslation());
        float targetDelta = getMaxSheetTranslation() - getPeekSheetTranslation();
        float alpha = targetInt / targetDelta;

        if (alpha >= 0f && alpha <= 1f) {
            for (OnSheetAlphaListener listener : alphaListeners) {
                listener.onAlphaChanged(alpha);
            }
        }
    }

    /**
     * Listeners hear only real changes, each receiving the new state.
     */
    public void setState(State state) {
        if (state != this.state) {
            this.state = state;
            for (OnStateChangeListener listener : stateListeners) {
                listener.onStateChanged(state);
            }
        }
    }

    public interface OnSheetAlphaListener {
        void onAlphaChanged(float alpha);
    }

    public enum State {
        HIDDEN, // 隐藏
        PREPARING, // 准备
        PEEKED, // 半展开
        EXPANDED // 完全展开
    }

    public interface OnStateChangeListener {
        /**
         * Called when the panel state was changed
         *
         * @param newState One of {@link State#PEEKED}, {@link State#EXPANDED} or
         *                 {@link State#HIDDEN}
         */
        void onStateChanged(State newState);
    }

    /**
     * 停止动画，并设置回调函数
     */
    private static class CancelTrackingListener extends AnimatorListenerAdapter {

        /**
         * Android calls onAnimationEnd after onAnimationCancel. This flag stops a cancelled
         * animator from clearing currentAnimator, which by then holds its replacement.
         */
        protected boolean cancelled;

        @Override
        public void onAnimationCancel(Animator animator) {
            cancelled = true;
        }
    }

    /**
     * Called when a peek animation finishes uncancelled.
     */
    public interface OnPeekListener {

        /**
         * show menu content
         */
        void onPeek();
    }
}
