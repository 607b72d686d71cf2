/*
 * Draws and animates one look of a two-state switch: a pill-shaped bar plus a knob made of an
 * outer rounded shape and an optional inner shape inset by the stroke width. All geometry,
 * colours, translation and scales live in a NearSwitchPropertyBean that this class both reads and
 * writes. onMeasureInit seeds the bean from the checked state and layout direction, and onDraw
 * lays out the knob rects from the bean and then paints the bar, the outer shape and the inner
 * shape. A state change either snaps the bean through modifyWhenStateChanged or animates the
 * target view's translation, bar colour and knob colour together for 225 ms. initAnimator must run
 * before the first animated toggle to supply the easing curve.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.nearx.uikit.utils.NearViewUtil;

/**
 * @Description Theme2
 */
public class NearSwitchTheme2 implements NearSwitchDelegate {
    /**
     * The paints and rects are reused on every frame. Each draw method sets its paint's colour
     * again before use, outerCircleRectF is rebuilt on every onDraw, and innerCircleRectF is
     * rebuilt whenever the inner shape is drawn.
     */
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF outerCircleRectF = new RectF();
    private final RectF innerCircleRectF = new RectF();
    /**
     * Holds the set most recently started by animateWhenStateChanged. It stays null until the
     * first animated toggle, so each use checks for null.
     */
    private AnimatorSet toggleAnimator;
    /**
     * Assigned by initAnimator and handed to each new toggle set, so the curve only applies once
     * initAnimator has run.
     */
    private Interpolator interpolator;
    // Layout direction as last seen at measure or draw time.
    private boolean isRtl;

    /**
     * Fills a pill from (padding, padding) to (barWidth + padding, barHeight + padding), with a
     * corner radius of half the bar height so that both ends are semicircles. For example,
     * barWidth 60, barHeight 32 and padding 2 give x 2..62, y 2..34 and radius 16. While enabled
     * the colour is the animated barColor; when disabled, a fixed colour for the current state
     * replaces it.
     */
    private final void drawBar(Canvas canvas, boolean isChecked, boolean isEnabled, NearSwitchPropertyBean nearSwitchPropertyBean) {
        canvas.save();
        barPaint.setColor(nearSwitchPropertyBean.getBarColor());
        if (!isEnabled) {
            barPaint.setColor(isChecked ? nearSwitchPropertyBean.getBarCheckedDisabledColor() : nearSwitchPropertyBean.getBarUncheckedDisabledColor());
        }
        float barHeight = (float) (nearSwitchPropertyBean.getBarHeight() / 2.0f);
        // The float-coordinate drawRoundRect overload exists only from API 21. Older versions take
        // a RectF, which is allocated here on every draw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect((float) nearSwitchPropertyBean.getPadding(), (float) nearSwitchPropertyBean.getPadding(), (float) (nearSwitchPropertyBean.getBarWidth() + nearSwitchPropertyBean.getPadding()), (float) (nearSwitchPropertyBean.getBarHeight() + nearSwitchPropertyBean.getPadding()), barHeight, barHeight, barPaint);
        } else {
            canvas.drawRoundRect(new RectF(nearSwitchPropertyBean.getPadding(), nearSwitchPropertyBean.getPadding(), (float) (nearSwitchPropertyBean.getBarWidth() + nearSwitchPropertyBean.getPadding()), (float) (nearSwitchPropertyBean.getBarHeight() + nearSwitchPropertyBean.getPadding())), barHeight, barHeight, barPaint);
        }
        canvas.restore();
    }

    private final void drawInnerCircle(Canvas canvas, boolean isChecked, boolean isEnabled, NearSwitchPropertyBean nearSwitchPropertyBean) {
        canvas.save();
        // Scales about the outer rect's centre, the same pivot the outer shape uses, so the two
        // shapes stay concentric as circleScale changes.
        canvas.scale(nearSwitchPropertyBean.getCircleScale(), nearSwitchPropertyBean.getCircleScale(), this.outerCircleRectF.centerX(), this.outerCircleRectF.centerY());
        float innerCircleWidth = (float) (nearSwitchPropertyBean.getInnerCircleWidth() / 2.0f);
        this.innerCirclePaint.setColor(nearSwitchPropertyBean.getInnerCircleColor());
        if (!isEnabled) {
            this.innerCirclePaint.setColor(isChecked ? nearSwitchPropertyBean.getInnerCircleCheckedDisabledColor() : nearSwitchPropertyBean.getInnerCircleUncheckedDisabledColor());
        }
        // setAlpha replaces the alpha carried by the colour. For example, innerCircleAlpha 0.5
        // gives (int)127.5 = 127.
        this.innerCirclePaint.setAlpha((int) (nearSwitchPropertyBean.getInnerCircleAlpha() * 255));
        canvas.drawRoundRect(this.innerCircleRectF, innerCircleWidth, innerCircleWidth, this.innerCirclePaint);
        canvas.restore();
    }

    /**
     * While enabled the knob uses the animated circleColor, and a fixed disabled colour otherwise.
     * The radius is half of outerCircleWidth, so a square rect draws a circle and a rect widened
     * by circleScaleX draws a pill.
     */
    private final void drawOuterCircle(Canvas canvas, boolean isChecked, boolean isEnabled, NearSwitchPropertyBean nearSwitchPropertyBean) {
        canvas.save();
        canvas.scale(nearSwitchPropertyBean.getCircleScale(), nearSwitchPropertyBean.getCircleScale(), this.outerCircleRectF.centerX(), this.outerCircleRectF.centerY());
        this.outerCirclePaint.setColor(nearSwitchPropertyBean.getCircleColor());
        if (!isEnabled) {
            this.outerCirclePaint.setColor(isChecked ? nearSwitchPropertyBean.getOuterCircleCheckedDisabledColor() : nearSwitchPropertyBean.getOuterCircleUncheckedDisabledColor());
        }
        float outerCircleWidth = (float) (nearSwitchPropertyBean.getOuterCircleWidth() / 2.0f);
        canvas.drawRoundRect(this.outerCircleRectF, outerCircleWidth, outerCircleWidth, this.outerCirclePaint);
        canvas.restore();
    }

    /**
     * Builds only the cubic Bezier easing curve, with control points (0.4, 0) and (0.3, 1). The
     * per-property animators are created fresh on each toggle instead.
     */
    private final <T extends View> void initToggleAnimator(T view) {
        Interpolator interpolator = PathInterpolatorCompat.create(0.4f, 0.0f, 0.3f, 1.0f);
        this.interpolator = interpolator;
    }

    /**
     * Insets the outer rect by the stroke width on every side. It reads outerCircleRectF, so it
     * must follow setOuterCircleRectF in the same frame. For example, an outer rect of 6..30 with
     * stroke 2 gives 8..28.
     */
    private final void setInnerCircleRectF(NearSwitchPropertyBean nearSwitchPropertyBean) {
        float left = this.outerCircleRectF.left + nearSwitchPropertyBean.getOuterCircleStrokeWidth();
        float right = this.outerCircleRectF.right - nearSwitchPropertyBean.getOuterCircleStrokeWidth();
        float top = this.outerCircleRectF.top + nearSwitchPropertyBean.getOuterCircleStrokeWidth();
        float bottom = this.outerCircleRectF.bottom - nearSwitchPropertyBean.getOuterCircleStrokeWidth();
        this.innerCircleRectF.set(left, top, right, bottom);
    }

    // The circle is measured from the bar's end when it sits on the right side, otherwise from its start.
    private final void setOuterCircleRectF(boolean isChecked, boolean isRtl, NearSwitchPropertyBean nearSwitchPropertyBean) {
        float left;
        float right;
        if (isChecked) {
            if (!isRtl) {
                // Right-anchored case. When circleTranslation equals defaultTranslation, the right
                // edge is barWidth - circlePadding + padding, and it shifts left by whatever
                // translation is still missing. For example, barWidth 60, circlePadding 4, padding
                // 2, default 20 and translation 20 give right 58; a width of 24 at circleScaleX 1
                // then gives left 34, and a larger circleScaleX widens the knob leftward from that
                // edge.
                right = nearSwitchPropertyBean.getBarWidth() - nearSwitchPropertyBean.getCirclePadding() - (nearSwitchPropertyBean.getDefaultTranslation() - nearSwitchPropertyBean.getCircleTranslation()) + nearSwitchPropertyBean.getPadding();
                left = right - nearSwitchPropertyBean.getOuterCircleWidth() * nearSwitchPropertyBean.getCircleScaleX();
            } else {
                // Left-anchored case. The left edge is circlePadding + padding plus the current
                // translation, and circleScaleX widens the knob to the right. For example,
                // circlePadding 4, padding 2, translation 0 and width 24 give 6..30.
                left = nearSwitchPropertyBean.getCirclePadding() + nearSwitchPropertyBean.getCircleTranslation() + nearSwitchPropertyBean.getPadding();
                right = nearSwitchPropertyBean.getOuterCircleWidth() * nearSwitchPropertyBean.getCircleScaleX() + left;
            }
        } else if (isRtl) {
            // Unchecked in RTL rests on the right, so it uses the same right-anchored formula as
            // checked in LTR.
            right = nearSwitchPropertyBean.getBarWidth() - nearSwitchPropertyBean.getCirclePadding() - (nearSwitchPropertyBean.getDefaultTranslation() - nearSwitchPropertyBean.getCircleTranslation()) + nearSwitchPropertyBean.getPadding();
            left = right - nearSwitchPropertyBean.getOuterCircleWidth() * nearSwitchPropertyBean.getCircleScaleX();
        } else {
            left = nearSwitchPropertyBean.getCirclePadding() + nearSwitchPropertyBean.getCircleTranslation() + nearSwitchPropertyBean.getPadding();
            right = nearSwitchPropertyBean.getOuterCircleWidth() * nearSwitchPropertyBean.getCircleScaleX() + left;
        }
        // Centres the knob vertically in the bar whatever the state, and circleScaleX does not
        // touch the height. For example, barHeight 32, width 24 and padding 2 give top 6 and
        // bottom 30.
        float top = (nearSwitchPropertyBean.getBarHeight() - nearSwitchPropertyBean.getOuterCircleWidth()) / 2.0f + nearSwitchPropertyBean.getPadding();
        float bottom = nearSwitchPropertyBean.getOuterCircleWidth() + top;
        this.outerCircleRectF.set(left, top, right, bottom);
    }

    @Override
    public <T extends View> void animateWhenStateChanged(T target, boolean isChecked, boolean isRtl, NearSwitchPropertyBean nearSwitchPropertyBean) {
        // The end translation is defaultTranslation when the knob should finish on the right
        // (checked in LTR or unchecked in RTL), otherwise 0. The animation starts from the bean's
        // current circleTranslation.
        int defaultTranslation = isRtl ? (!isChecked ? nearSwitchPropertyBean.getDefaultTranslation() : 0) : (isChecked ? nearSwitchPropertyBean.getDefaultTranslation() : 0);
        // ObjectAnimator calls setters on the target by name, so the view must provide int setters
        // named setCircleTranslation, setBarColor and setCircleColor.
        ObjectAnimator translationAnimator = ObjectAnimator.ofInt(target, "circleTranslation", new int[]{nearSwitchPropertyBean.getCircleTranslation(), defaultTranslation});
        translationAnimator.setDuration(225L);
        // The colour animations start from the fixed colour of the opposite state, not from the
        // current colour. ArgbEvaluator blends each channel separately, whereas plain int
        // interpolation would carry between channels.
        ObjectAnimator barColorAnimator = ObjectAnimator.ofInt(target, "barColor", new int[]{isChecked ? nearSwitchPropertyBean.getBarUnCheckedColor() : nearSwitchPropertyBean.getBarCheckedColor(), isChecked ? nearSwitchPropertyBean.getBarCheckedColor() : nearSwitchPropertyBean.getBarUnCheckedColor()});
        barColorAnimator.setEvaluator(new ArgbEvaluator());
        barColorAnimator.setDuration(225L);
        ObjectAnimator outerCircleAnimator = ObjectAnimator.ofInt(target, "circleColor", new int[]{isChecked ? nearSwitchPropertyBean.getOuterCircleUncheckedColor() : nearSwitchPropertyBean.getOuterCircleColor(), isChecked ? nearSwitchPropertyBean.getOuterCircleColor() : nearSwitchPropertyBean.getOuterCircleUncheckedColor()});
        outerCircleAnimator.setEvaluator(new ArgbEvaluator());
        outerCircleAnimator.setDuration(225L);
        // A set that is still running is cancelled, which leaves its properties at their current
        // values, before its replacement starts.
        AnimatorSet previousAnimator = this.toggleAnimator;
        if (previousAnimator != null && previousAnimator.isRunning()) {
            AnimatorSet runningAnimator = this.toggleAnimator;
            if (runningAnimator != null) {
                runningAnimator.cancel();
            }
        }
        AnimatorSet newAnimator = new AnimatorSet();
        this.toggleAnimator = newAnimator;
        AnimatorSet.Builder builder = null;
        // An interpolator set on an AnimatorSet is passed to every child, so all three 225 ms
        // animators follow the same curve.
        newAnimator.setInterpolator(this.interpolator);
        AnimatorSet currentAnimator = this.toggleAnimator;
        if (currentAnimator != null) {
            builder = currentAnimator.play(translationAnimator);
        }
        if (builder != null) {
            builder.with(barColorAnimator);
        }
        if (builder != null) {
            builder.with(outerCircleAnimator);
        }
        AnimatorSet startingAnimator = this.toggleAnimator;
        if (startingAnimator != null) {
            startingAnimator.start();
        }
    }

    /**
     * Returns the live rect, not a copy. It is overwritten on every onDraw, so a caller that keeps
     * it sees the positions of later frames.
     */
    @Override
    public RectF getCircleRect() {
        return this.outerCircleRectF;
    }

    @Override
    public <T extends View> void initAnimator(T target) {
        initToggleAnimator(target);
    }

    @Override
    public void initPaint() {
        this.barPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Sets the end state directly, without animation. Like onMeasureInit, it mirrors the
     * translation for RTL, using the direction last seen at measure or draw time.
     */
    @Override
    public void modifyWhenStateChanged(boolean isChecked, NearSwitchPropertyBean nearSwitchPropertyBean) {
        // For example, checked with isRtl false gives defaultTranslation, and checked with isRtl
        // true gives 0. The field isRtl starts as false, so before the first onMeasureInit or
        // onDraw the translation is computed as if in LTR.
        nearSwitchPropertyBean.setCircleTranslation(isChecked != this.isRtl ? nearSwitchPropertyBean.getDefaultTranslation() : 0);
        nearSwitchPropertyBean.setBarColor(isChecked ? nearSwitchPropertyBean.getBarCheckedColor() : nearSwitchPropertyBean.getBarUnCheckedColor());
        nearSwitchPropertyBean.setCircleColor(isChecked ? nearSwitchPropertyBean.getOuterCircleColor() : nearSwitchPropertyBean.getOuterCircleUncheckedColor());
    }

    @Override
    public void onDraw(Canvas canvas, boolean isChecked, boolean isEnabled, boolean isRtl, NearSwitchPropertyBean nearSwitchPropertyBean) {
        // The direction is cached here so that modifyWhenStateChanged, which receives no
        // direction, can mirror correctly.
        this.isRtl = isRtl;
        setOuterCircleRectF(isChecked, isRtl, nearSwitchPropertyBean);
        if (nearSwitchPropertyBean.isDrawInner()) {
            setInnerCircleRectF(nearSwitchPropertyBean);
        }
        // The paint order bar, outer, inner lets each shape cover the one before it.
        drawBar(canvas, isChecked, isEnabled, nearSwitchPropertyBean);
        drawOuterCircle(canvas, isChecked, isEnabled, nearSwitchPropertyBean);
        if (nearSwitchPropertyBean.isDrawInner()) {
            drawInnerCircle(canvas, isChecked, isEnabled, nearSwitchPropertyBean);
        }
    }

    @Override
    public void onJumpDrawablesToCurrentState() {
        // end() jumps every property of the running set to its final value, so the knob snaps to
        // the end state at once.
        AnimatorSet startedAnimator = this.toggleAnimator;
        if (startedAnimator != null && startedAnimator.isStarted()) {
            AnimatorSet endingAnimator = this.toggleAnimator;
            if (endingAnimator != null) {
                endingAnimator.end();
            }
        }
    }

    /**
     * Seeds the bean for the current state: translation as in modifyWhenStateChanged,
     * innerCircleAlpha 1 when unchecked and 0 when checked, and the resting colours. The padding
     * is 2 dp converted to pixels and truncated, for example (int)5.5 = 5 px at a density of 2.75.
     */
    @Override
    public void onMeasureInit(boolean isChecked, View view, NearSwitchPropertyBean nearSwitchPropertyBean) {
        int translation = 0;
        this.isRtl = NearViewUtil.isRtl(view);
        if (NearViewUtil.isRtl(view)) {
            if (!isChecked) {
                translation = nearSwitchPropertyBean.getDefaultTranslation();
            }
            nearSwitchPropertyBean.setCircleTranslation(translation);
        } else {
            nearSwitchPropertyBean.setCircleTranslation(isChecked ? nearSwitchPropertyBean.getDefaultTranslation() : 0);
        }
        nearSwitchPropertyBean.setInnerCircleAlpha(!isChecked ? 1.0f : 0.0f);
        nearSwitchPropertyBean.setBarColor(isChecked ? nearSwitchPropertyBean.getBarCheckedColor() : nearSwitchPropertyBean.getBarUnCheckedColor());
        nearSwitchPropertyBean.setCircleColor(isChecked ? nearSwitchPropertyBean.getOuterCircleColor() : nearSwitchPropertyBean.getOuterCircleUncheckedColor());
        Resources resources = view.getResources();
        nearSwitchPropertyBean.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources.getDisplayMetrics()));
    }
}
