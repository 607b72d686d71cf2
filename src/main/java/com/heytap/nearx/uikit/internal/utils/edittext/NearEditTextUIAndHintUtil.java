/*
 * collapseFraction ties the parts together: 0 means the hint sits inside the field and 1 means it
 * is raised. onFocusOrTextChanged moves it, either at once or through a 200 ms animator. applyHint
 * swaps the TextView's own hint based on it, and draw fades and lowers the raised label with it.
 * Setters only store values and invalidate the view, so the new look appears on the next draw
 * call. Stroke width and colour are chosen each frame from the view's current focus.
 */
package com.heytap.nearx.uikit.internal.utils.edittext;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * The box and top-hint drawing of a NearX edit field, kept apart from the field: a box (outline
 * with its own corner radii, or a filled underline) whose stroke thickens and takes the focused
 * colour while the field has focus, and a top hint that moves up into a small label above the
 * text while the field has focus or text. The field calls {@link #onFocusOrTextChanged()} and
 * {@link #draw(Canvas)}.
 */
public class NearEditTextUIAndHintUtil {
    /**
     * Values of boxBackgroundMode; any other value makes draw skip the box, as NONE does.
     */
    public static final int MODE_BOX_NONE = 0;
    public static final int MODE_BOX_FILLED = 1;
    public static final int MODE_BOX_OUTLINE = 2;

    private static final long HINT_ANIMATION_DURATION = 200L;

    private final TextView view;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every draw call, so drawing allocates no rect or path of its own.
     */
    private final RectF boxRect = new RectF();
    private final Path boxPath = new Path();
    private final Rect bounds = new Rect();

    private int mStrokeWidth;
    private int mStrokeWidthFocused;
    private int mRectModePaddingTop;
    private float mBoxCornerRadiusTopStart;
    private float mBoxCornerRadiusTopEnd;
    private float mBoxCornerRadiusBottomEnd;
    private float mBoxCornerRadiusBottomStart;

    private int boxBackgroundMode = MODE_BOX_NONE;
    private int boxStrokeColor = Color.argb(0x33, 0, 0, 0);
    private int focusedStrokeColor = Color.argb(0xFF, 0x2A, 0xD1, 0x81);
    private boolean hintEnabled = true;
    private boolean enableTopHint = true;
    private boolean hintAnimationEnabled = true;
    private CharSequence topHint;
    private ColorStateList collapsedHintColor;
    private int requestPaddingTop;
    /**
     * Values between 0 and 1 occur only while collapseAnimator runs.
     */
    private float collapseFraction;
    private ValueAnimator collapseAnimator;

    public NearEditTextUIAndHintUtil(TextView view) {
        this.view = view;
        float density = view.getResources().getDisplayMetrics().density;
        // At least 1 px unfocused and 2 px focused, from 1 dp and 2 dp: at density 2.75, rounding
        // gives 3 px and 6 px.
        mStrokeWidth = Math.max(1, Math.round(density));
        mStrokeWidthFocused = Math.max(2, Math.round(2 * density));
        // All four corners start at 8 dp; draw maps start and end corners to left and right by
        // layout direction.
        float radius = 8f * density;
        mBoxCornerRadiusTopStart = radius;
        mBoxCornerRadiusTopEnd = radius;
        mBoxCornerRadiusBottomEnd = radius;
        mBoxCornerRadiusBottomStart = radius;
        boxPaint.setStyle(Paint.Style.STROKE);
        // The default raised-hint size is 12 sp, so it follows the user's font scale;
        // setCollapsedTextAppearance may replace it.
        hintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f,
                view.getResources().getDisplayMetrics()));
    }

    public void setTopHint(CharSequence hint) {
        topHint = hint;
        // Updates the TextView's own hint now; with a null hint, applyHint leaves whatever hint
        // the view already has.
        applyHint();
        view.invalidate();
    }

    public CharSequence getTopHint() {
        return topHint;
    }

    public void setHintEnabled(boolean enabled) {
        hintEnabled = enabled;
        applyHint();
        view.invalidate();
    }

    public boolean isHintEnabled() {
        return hintEnabled;
    }

    /** Whether the hint moves up above the text (true) or simply disappears when typing starts. */
    public void setEnableTopHint(boolean enable) {
        enableTopHint = enable;
        // draw reads the new value on the next frame; the TextView's own hint follows at the next
        // applyHint call.
        view.invalidate();
    }

    public void setHintAnimationEnabled(boolean enabled) {
        // Read only when a collapse starts; an animation already running is not stopped.
        hintAnimationEnabled = enabled;
    }

    public void setBoxBackgroundMode(int mode) {
        boxBackgroundMode = mode;
        // Top padding only grows here: max keeps any larger padding the view already has.
        if (mode == MODE_BOX_OUTLINE && mRectModePaddingTop > 0) {
            view.setPaddingRelative(view.getPaddingStart(), Math.max(view.getPaddingTop(), mRectModePaddingTop),
                    view.getPaddingEnd(), view.getPaddingBottom());
        }
        view.invalidate();
    }

    public int getBoxBackgroundMode() {
        return boxBackgroundMode;
    }

    public void setBoxStrokeColor(int color) {
        boxStrokeColor = color;
        view.invalidate();
    }

    public int getBoxStrokeColor() {
        return boxStrokeColor;
    }

    public void setFocusedStrokeColor(int color) {
        focusedStrokeColor = color;
        view.invalidate();
    }

    /** Text size of the raised hint from a text appearance, drawn in the given colours. */
    public void setCollapsedTextAppearance(int textAppearance, ColorStateList colors) {
        // Only android:textSize is read from the appearance; if it is missing, the current hint
        // size stays.
        TypedArray a = view.getContext().obtainStyledAttributes(textAppearance, new int[]{android.R.attr.textSize});
        try {
            hintPaint.setTextSize(a.getDimension(0, hintPaint.getTextSize()));
        } finally {
            a.recycle();
        }
        // May be null; draw then falls back to the view's hint colours.
        collapsedHintColor = colors;
        view.invalidate();
    }

    /** Room in pixels kept above the text for the raised hint. */
    public void setRequestPaddingTop(int paddingTop) {
        requestPaddingTop = paddingTop;
        // Padding only grows. draw uses the larger of this value and the view's top padding as the
        // band that holds the raised hint.
        view.setPaddingRelative(view.getPaddingStart(), Math.max(view.getPaddingTop(), paddingTop),
                view.getPaddingEnd(), view.getPaddingBottom());
    }

    private boolean shouldCollapse() {
        // Raised while focused or while holding any text, so only an empty, unfocused field shows
        // its hint inside.
        return view.isFocused() || !TextUtils.isEmpty(view.getText());
    }

    /** To be called by the field when its focus or text changes. */
    public void onFocusOrTextChanged() {
        float target = shouldCollapse() ? 1f : 0f;
        // At rest on the target there is nothing to do; for example, typing a second character
        // keeps the fraction at 1.
        if (target == collapseFraction) {
            return;
        }
        // A new change cancels the running animation, and the next one starts from the current
        // fraction: reversing mid-way at 0.4 animates from 0.4 to 0 over a full 200 ms.
        if (collapseAnimator != null) {
            collapseAnimator.cancel();
        }
        // With animation off, or before the view is laid out, the fraction jumps straight to the
        // target.
        if (!hintAnimationEnabled || !view.isLaidOut()) {
            collapseFraction = target;
            applyHint();
            view.invalidate();
            return;
        }
        collapseAnimator = ValueAnimator.ofFloat(collapseFraction, target);
        collapseAnimator.setDuration(HINT_ANIMATION_DURATION);
        collapseAnimator.addUpdateListener(animation -> {
            collapseFraction = (float) animation.getAnimatedValue();
            applyHint();
            view.invalidate();
        });
        collapseAnimator.start();
    }

    private void applyHint() {
        if (hintEnabled && topHint != null) {
            // The in-field hint gives way to the raised one once it starts moving.
            view.setHint(enableTopHint && collapseFraction > 0f ? null : topHint);
        }
    }

    /** Draws the box and the raised hint over the field's content. */
    public void draw(Canvas canvas) {
        boolean focused = view.isFocused();
        // Scroll offsets are added so the box and label stay fixed on the view while its content
        // scrolls.
        int scrollX = view.getScrollX();
        int scrollY = view.getScrollY();
        float stroke = focused ? mStrokeWidthFocused : mStrokeWidth;
        // The stroke is centred on the path, so the box is inset by half its width: a 6 px stroke
        // on a 300 px wide view gets a rect from 3 to 297, and the line covers 0 to 300.
        float half = stroke / 2f;
        boxPaint.setStrokeWidth(stroke);
        boxPaint.setColor(focused ? focusedStrokeColor : boxStrokeColor);
        if (boxBackgroundMode == MODE_BOX_OUTLINE) {
            boxRect.set(scrollX + half, scrollY + half, scrollX + view.getWidth() - half, scrollY + view.getHeight() - half);
            // Radii are named by start and end; in right-to-left layouts start is the right side,
            // so the pairs swap.
            boolean rtl = view.getLayoutDirection() == TextView.LAYOUT_DIRECTION_RTL;
            float tl = rtl ? mBoxCornerRadiusTopEnd : mBoxCornerRadiusTopStart;
            float tr = rtl ? mBoxCornerRadiusTopStart : mBoxCornerRadiusTopEnd;
            float br = rtl ? mBoxCornerRadiusBottomStart : mBoxCornerRadiusBottomEnd;
            float bl = rtl ? mBoxCornerRadiusBottomEnd : mBoxCornerRadiusBottomStart;
            boxPath.reset();
            // Radii are given as x,y pairs clockwise from the top-left corner, the order
            // Path.addRoundRect expects.
            boxPath.addRoundRect(boxRect, new float[]{tl, tl, tr, tr, br, br, bl, bl}, Path.Direction.CW);
            canvas.drawPath(boxPath, boxPaint);
        } else if (boxBackgroundMode == MODE_BOX_FILLED) {
            // Filled mode draws only a bottom line, inset by half the stroke so that it is not
            // clipped at the view's bottom edge.
            float y = scrollY + view.getHeight() - half;
            canvas.drawLine(scrollX, y, scrollX + view.getWidth(), y, boxPaint);
        }
        if (hintEnabled && enableTopHint && topHint != null && collapseFraction > 0f) {
            // The collapsed colours come first, then the view's hint colours, then the box's
            // current stroke colour, resolved for the view's current drawable state.
            ColorStateList colors = collapsedHintColor != null ? collapsedHintColor : view.getHintTextColors();
            int color = colors == null ? boxPaint.getColor() : colors.getColorForState(view.getDrawableState(), colors.getDefaultColor());
            hintPaint.setColor(color);
            // The label fades in with the fraction: an alpha of 255 at fraction 0.5 is drawn at
            // 127.
            hintPaint.setAlpha((int) (Color.alpha(color) * collapseFraction));
            String label = topHint.toString();
            hintPaint.getTextBounds(label, 0, label.length(), bounds);
            float top = Math.max(requestPaddingTop, view.getPaddingTop());
            // The baseline moves down by the text height as the fraction grows: with a 60 px band
            // and 20 px text it goes from 20 at fraction 0 to 40 at fraction 1, which centres the
            // text in the band.
            float baseline = scrollY + (top - bounds.height()) / 2f + bounds.height() * collapseFraction;
            // max keeps the label inside the view: with a 10 px band and 20 px text, the computed
            // baseline of 15 is lowered to 20.
            canvas.drawText(label, scrollX + view.getPaddingStart(), Math.max(scrollY + bounds.height(), baseline), hintPaint);
        }
    }
}
