/*
 * Draws and animates a second look of the two-state switch: a pill bar plus an outer knob shape
 * and an optional inset inner shape, all sized and coloured from a shared NearSwitchPropertyBean.
 * onMeasureInit seeds the bean and onDraw lays out the knob from it before painting the bar, outer
 * shape and inner shape. An animated toggle moves the knob for 383 ms while it stretches
 * horizontally and springs back, fades the inner shape in 100 ms and blends the bar colour over
 * 450 ms, all in one AnimatorSet. The two stretch animators and the curve are built once in
 * initAnimator, so initAnimator must run before the first animated toggle. The outer knob colour
 * is not animated; it follows the checked state directly.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.nearx.uikit.utils.NearViewUtil;

/**
 * @Description Theme 3
 */
public class NearSwitchTheme3 implements NearSwitchDelegate {
    /**
     * The paints and rects are reused on every frame. Each draw method sets its paint's colour
     * again before use, and onDraw rebuilds the rects.
     */
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF outerCircleRectF = new RectF();
    private final RectF innerCircleRectF = new RectF();
    /**
     * Holds the set most recently started by animateWhenStateChanged, and stays null until the
     * first animated toggle.
     */
    private AnimatorSet toggleAnimator;
    /**
     * Both stretch animators are built once and added to every new toggle set, so the same two
     * instances, bound to the view passed to initAnimator, run on each toggle.
     */
    private Animator scaleXEnlargeAnimator;
    private Animator scaleXShrinkAnimator;
    /**
     * Assigned by initAnimator and given to each toggle set.
     */
    private Interpolator interpolator;
    // Layout direction as last seen at measure or draw time.
    private boolean isRtl;

    /**
     * Fills a pill from (padding, padding) to (barWidth + padding, barHeight + padding), with the
     * corner radius at half the height. For example, barWidth 60, barHeight 32 and padding 2 give
     * x 2..62, y 2..34 and radius 16. A fixed disabled colour replaces the animated barColor while
     * the switch is disabled.
     */
    private final void drawBar(Canvas canvas, boolean isChecked, boolean isEnabled, NearSwitchPropertyBean nearSwitchPropertyBean) {
        canvas.save();
        barPaint.setColor(nearSwitchPropertyBean.getBarColor());
        if (!isEnabled) {
            barPaint.setColor(isChecked ? nearSwitchPropertyBean.getBarCheckedDisabledColor() : nearSwitchPropertyBean.getBarUncheckedDisabledColor());
        }
        float barHeight = (float) (nearSwitchPropertyBean.getBarHeight() / 2.0f);
        // The float-coordinate drawRoundRect overload needs API 21. Older versions take a RectF,
        // which is allocated on each draw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect((float) nearSwitchPropertyBean.getPadding(), (float) nearSwitchPropertyBean.getPadding(), (float) (nearSwitchPropertyBean.getBarWidth() + nearSwitchPropertyBean.getPadding()), (float) (nearSwitchPropertyBean.getBarHeight() + nearSwitchPropertyBean.getPadding()), barHeight, barHeight, barPaint);
        } else {
            canvas.drawRoundRect(new RectF(nearSwitchPropertyBean.getPadding(), nearSwitchPropertyBean.getPadding(), (float) (nearSwitchPropertyBean.getBarWidth() + nearSwitchPropertyBean.getPadding()), (float) (nearSwitchPropertyBean.getBarHeight() + nearSwitchPropertyBean.getPadding())), barHeight, barHeight, barPaint);
        }
        canvas.restore();
    }

    private final void drawInnerCircle(Canvas canvas, boolean isChecked, boolean isEnabled, NearSwitchPropertyBean nearSwitchPropertyBean) {
        canvas.save();
        // The pivot is the outer rect's centre, so the inner shape scales together with the outer
        // shape and stays concentric.
        canvas.scale(nearSwitchPropertyBean.getCircleScale(), nearSwitchPropertyBean.getCircleScale(), this.outerCircleRectF.centerX(), this.outerCircleRectF.centerY());
        float innerCircleWidth = (float) (nearSwitchPropertyBean.getInnerCircleWidth() / 2.0f);
        this.innerCirclePaint.setColor(nearSwitchPropertyBean.getInnerCircleColor());
        if (!isEnabled) {
            this.innerCirclePaint.setColor(isChecked ? nearSwitchPropertyBean.getInnerCircleCheckedDisabledColor() : nearSwitchPropertyBean.getInnerCircleUncheckedDisabledColor());
        }
        // When checked, the alpha replaces the colour's own; when unchecked, it scales the colour's
        // own alpha. innerCirclePaint is reused, so it keeps no alpha from an earlier frame because
        // setColor resets it.
        if (isChecked) {
            // For example, innerCircleAlpha 0.5 gives (int)127.5 = 127, whatever the colour's own
            // alpha was.
            this.innerCirclePaint.setAlpha((int) (nearSwitchPropertyBean.getInnerCircleAlpha() * 255));
        } else {
            // For example, a colour alpha of 200 with innerCircleAlpha 0.5 gives 100, while
            // innerCircleAlpha 1 keeps 200.
            this.innerCirclePaint.setAlpha((int) (this.innerCirclePaint.getAlpha() * nearSwitchPropertyBean.getInnerCircleAlpha()));
        }
        canvas.drawRoundRect(this.innerCircleRectF, innerCircleWidth, innerCircleWidth, this.innerCirclePaint);
        canvas.restore();
    }

    private final void drawOuterCircle(Canvas canvas, boolean isChecked, boolean isEnabled, NearSwitchPropertyBean nearSwitchPropertyBean) {
        canvas.save();
        canvas.scale(nearSwitchPropertyBean.getCircleScale(), nearSwitchPropertyBean.getCircleScale(), this.outerCircleRectF.centerX(), this.outerCircleRectF.centerY());
        // The colour follows isChecked rather than an animated property, so it changes as soon as
        // isChecked does. A disabled colour replaces it below when needed.
        this.outerCirclePaint.setColor(isChecked ? nearSwitchPropertyBean.getOuterCircleColor() : nearSwitchPropertyBean.getOuterCircleUncheckedColor());
        if (!isEnabled) {
            this.outerCirclePaint.setColor(isChecked ? nearSwitchPropertyBean.getOuterCircleCheckedDisabledColor() : nearSwitchPropertyBean.getOuterCircleUncheckedDisabledColor());
        }
        float outerCircleWidth = (float) (nearSwitchPropertyBean.getOuterCircleWidth() / 2.0f);
        canvas.drawRoundRect(this.outerCircleRectF, outerCircleWidth, outerCircleWidth, this.outerCirclePaint);
        canvas.restore();
    }

    /**
     * The enlarge runs from 1 to 1.3 over 0–133 ms, and the shrink runs from 1.3 back to 1,
     * starting at 133 ms and lasting 250 ms, so it ends at 383 ms, the same moment the translation
     * ends. setOuterCircleRectF multiplies circleScaleX into the knob width, so 24 px becomes 31.2
     * px at the peak.
     */
    private final <T extends View> void initToggleAnimator(T view) {
        Interpolator interpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f);
        this.interpolator = interpolator;
        Animator enlargeAnimator = ObjectAnimator.ofFloat(view, "circleScaleX", 1.0f, 1.3f);
        this.scaleXEnlargeAnimator = enlargeAnimator;
        enlargeAnimator.setDuration(133L);
        Animator shrinkAnimator = ObjectAnimator.ofFloat(view, "circleScaleX", 1.3f, 1.0f);
        this.scaleXShrinkAnimator = shrinkAnimator;
        shrinkAnimator.setStartDelay(133L);
        Animator animator = this.scaleXShrinkAnimator;
        animator.setDuration(250L);
    }

    /**
     * Insets the outer rect by the stroke width on every side, so it must run after
     * setOuterCircleRectF in the same frame. For example, an outer rect of 6..30 with stroke 2
     * gives 8..28.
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
                // Right-anchored case. At full translation the right edge is barWidth -
                // circlePadding + padding, and it moves left by the missing translation. For
                // example, barWidth 60, circlePadding 4, padding 2 and default = translation = 20
                // give right 58. The stretch from circleScaleX then grows leftward: a width of 24
                // gives left 34 at scale 1 and 26.8 at scale 1.3.
                right = nearSwitchPropertyBean.getBarWidth() - nearSwitchPropertyBean.getCirclePadding() - (nearSwitchPropertyBean.getDefaultTranslation() - nearSwitchPropertyBean.getCircleTranslation()) + nearSwitchPropertyBean.getPadding();
                left = right - nearSwitchPropertyBean.getOuterCircleWidth() * nearSwitchPropertyBean.getCircleScaleX();
            } else {
                // Left-anchored case. The left edge is circlePadding + padding + translation, and
                // the stretch grows rightward. For example, 4 + 0 + 2 gives left 6, with right 30
                // at scale 1.
                left = nearSwitchPropertyBean.getCirclePadding() + nearSwitchPropertyBean.getCircleTranslation() + nearSwitchPropertyBean.getPadding();
                right = nearSwitchPropertyBean.getOuterCircleWidth() * nearSwitchPropertyBean.getCircleScaleX() + left;
            }
        } else if (isRtl) {
            // Unchecked in RTL rests on the right, so it shares the right-anchored formula with
            // checked in LTR.
            right = nearSwitchPropertyBean.getBarWidth() - nearSwitchPropertyBean.getCirclePadding() - (nearSwitchPropertyBean.getDefaultTranslation() - nearSwitchPropertyBean.getCircleTranslation()) + nearSwitchPropertyBean.getPadding();
            left = right - nearSwitchPropertyBean.getOuterCircleWidth() * nearSwitchPropertyBean.getCircleScaleX();
        } else {
            left = nearSwitchPropertyBean.getCirclePadding() + nearSwitchPropertyBean.getCircleTranslation() + nearSwitchPropertyBean.getPadding();
            right = nearSwitchPropertyBean.getOuterCircleWidth() * nearSwitchPropertyBean.getCircleScaleX() + left;
        }
        // Vertical centring ignores both the state and circleScaleX. For example, barHeight 32,
        // width 24 and padding 2 give 6..30.
        float top = (nearSwitchPropertyBean.getBarHeight() - nearSwitchPropertyBean.getOuterCircleWidth()) / 2.0f + nearSwitchPropertyBean.getPadding();
        float bottom = nearSwitchPropertyBean.getOuterCircleWidth() + top;
        this.outerCircleRectF.set(left, top, right, bottom);
    }

    @Override
    public <T extends View> void animateWhenStateChanged(T target, boolean isChecked, boolean isRtl, NearSwitchPropertyBean nearSwitchPropertyBean) {
        // The end translation is defaultTranslation when the knob finishes on the right (checked
        // in LTR or unchecked in RTL), otherwise 0. The animation starts from the bean's current
        // value.
        int defaultTranslation = isRtl ? (!isChecked ? nearSwitchPropertyBean.getDefaultTranslation() : 0) : (isChecked ? nearSwitchPropertyBean.getDefaultTranslation() : 0);
        ObjectAnimator translationAnimator = ObjectAnimator.ofInt(target, "circleTranslation", new int[]{nearSwitchPropertyBean.getCircleTranslation(), defaultTranslation});
        translationAnimator.setDuration(383L);
        // The inner shape fades to 0 when it becomes checked and to 1 when unchecked, starting
        // from the bean's current alpha.
        ObjectAnimator innerCircleAlphaAnimator = ObjectAnimator.ofFloat(target, "innerCircleAlpha", new float[]{nearSwitchPropertyBean.getInnerCircleAlpha(), isChecked ? 0.0f : 1.0f});
        innerCircleAlphaAnimator.setDuration(100L);
        // The bar colour starts from the bean's current barColor, which is the colour drawBar last
        // used while enabled, rather than from a fixed state colour. ArgbEvaluator blends each
        // channel on its own.
        ObjectAnimator barColorAnimator = ObjectAnimator.ofInt(target, "barColor", new int[]{nearSwitchPropertyBean.getBarColor(), isChecked ? nearSwitchPropertyBean.getBarCheckedColor() : nearSwitchPropertyBean.getBarUnCheckedColor()});
        barColorAnimator.setEvaluator(new ArgbEvaluator());
        barColorAnimator.setDuration(450L);
        // A running set holds the same two stretch animators that the new set is about to add, so
        // it is stopped before they are reused.
        AnimatorSet previousAnimator = this.toggleAnimator;
        if (previousAnimator != null && previousAnimator.isRunning()) {
            AnimatorSet runningAnimator = this.toggleAnimator;
            if (runningAnimator != null) {
                runningAnimator.cancel();
            }
            AnimatorSet endingAnimator = this.toggleAnimator;
            if (endingAnimator != null) {
                endingAnimator.end();
            }
        }
        AnimatorSet newAnimator = new AnimatorSet();
        this.toggleAnimator = newAnimator;
        AnimatorSet.Builder builder = null;
        // An interpolator set on an AnimatorSet is passed to every child, so all five animators,
        // including the stretch pair, follow this one curve.
        newAnimator.setInterpolator(this.interpolator);
        AnimatorSet currentAnimator = this.toggleAnimator;
        if (currentAnimator != null) {
            Animator animator = this.scaleXEnlargeAnimator;
            // All five animators start together. Only the shrink animator's 133 ms start delay
            // places it after the enlarge.
            builder = currentAnimator.play(animator);
        }
        if (builder != null) {
            Animator shrinkAnimator = this.scaleXShrinkAnimator;
            builder.with(shrinkAnimator);
        }
        if (builder != null) {
            builder.with(translationAnimator);
        }
        if (builder != null) {
            builder.with(innerCircleAlphaAnimator);
        }
        if (builder != null) {
            builder.with(barColorAnimator);
        }
        AnimatorSet startingAnimator = this.toggleAnimator;
        if (startingAnimator != null) {
            startingAnimator.start();
        }
    }

    /**
     * Returns the live rect, not a copy, and it is overwritten on every onDraw.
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
    }

    @Override
    public void modifyWhenStateChanged(boolean isChecked, NearSwitchPropertyBean nearSwitchPropertyBean) {
        // Snaps the translation, inner alpha and bar colour to the end state. The outer colour
        // needs no update because drawOuterCircle reads isChecked. For example, unchecked in RTL
        // gives defaultTranslation and alpha 1. Until the first onMeasureInit or onDraw, the
        // cached isRtl is false.
        nearSwitchPropertyBean.setCircleTranslation(isChecked != this.isRtl ? nearSwitchPropertyBean.getDefaultTranslation() : 0);
        nearSwitchPropertyBean.setInnerCircleAlpha(isChecked ? 0.0f : 1.0f);
        nearSwitchPropertyBean.setBarColor(isChecked ? nearSwitchPropertyBean.getBarCheckedColor() : nearSwitchPropertyBean.getBarUnCheckedColor());
    }

    @Override
    public void onDraw(Canvas canvas, boolean isChecked, boolean isEnabled, boolean isRtl, NearSwitchPropertyBean nearSwitchPropertyBean) {
        // Cached so that modifyWhenStateChanged, which receives no direction, mirrors the
        // translation correctly.
        this.isRtl = isRtl;
        setOuterCircleRectF(isChecked, isRtl, nearSwitchPropertyBean);
        if (nearSwitchPropertyBean.isDrawInner()) {
            setInnerCircleRectF(nearSwitchPropertyBean);
        }
        // Painted in order bar, outer, inner, so each shape covers the one before it.
        drawBar(canvas, isChecked, isEnabled, nearSwitchPropertyBean);
        drawOuterCircle(canvas, isChecked, isEnabled, nearSwitchPropertyBean);
        if (nearSwitchPropertyBean.isDrawInner()) {
            drawInnerCircle(canvas, isChecked, isEnabled, nearSwitchPropertyBean);
        }
    }

    @Override
    public void onJumpDrawablesToCurrentState() {
        // end() moves every property of the running set to its final value, snapping the knob at
        // once.
        AnimatorSet startedAnimator = this.toggleAnimator;
        if (startedAnimator != null && startedAnimator.isStarted()) {
            AnimatorSet endingAnimator = this.toggleAnimator;
            if (endingAnimator != null) {
                endingAnimator.end();
            }
        }
    }

    /**
     * Seeds the translation, inner alpha and bar colour for the checked state and the view's
     * layout direction. It sets no padding, so drawing uses whatever padding the bean already
     * holds.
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
        nearSwitchPropertyBean.setInnerCircleAlpha(isChecked ? 0.0f : 1.0f);
        nearSwitchPropertyBean.setBarColor(isChecked ? nearSwitchPropertyBean.getBarCheckedColor() : nearSwitchPropertyBean.getBarUnCheckedColor());
    }
}
