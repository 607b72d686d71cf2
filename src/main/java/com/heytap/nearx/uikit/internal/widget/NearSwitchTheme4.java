/*
 * Draws a switch as a rounded bar with a thumb made of an outer rounded rect and an optional inner
 * rounded rect, and animates the thumb between the bar's two ends. The host view calls
 * initAnimator before any animated toggle, onMeasureInit to seed the NearSwitchPropertyBean from
 * the checked state and layout direction, and onDraw on each frame. onDraw first recomputes the
 * thumb rects from the bean and then paints bar, outer shape and inner shape in that order. A
 * toggle either writes the target values into the bean at once (modifyWhenStateChanged) or runs an
 * AnimatorSet that drives properties named circleTranslation, innerCircleAlpha, barColor and
 * circleScaleX on the target view.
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

import kotlin.jvm.internal.Intrinsics;
import com.heytap.nearx.uikit.utils.NearViewUtil;

import kotlin.NoWhenBranchMatchedException;

public class NearSwitchTheme4 implements NearSwitchDelegate {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF outerCircleRectF = new RectF();
    private final RectF innerCircleRectF = new RectF();
    /**
     * Set built by the latest animated toggle. It is null until the first animateWhenStateChanged
     * and is replaced by a new set on each toggle.
     */
    private AnimatorSet toggleAnimator;
    /**
     * The two scale-X animators are built once in initAnimator and added to every toggle set, so
     * they must exist before animateWhenStateChanged runs.
     */
    private Animator scaleXEnlargeAnimator;
    private Animator scaleXShrinkAnimator;
    private Interpolator interpolator;
    // Layout direction as last seen at measure or draw time.
    private boolean isRtl;

    /**
     * Both scale animators act on the same view property. Enlarge runs 1 to 1.3 over 133 ms.
     * Shrink waits 133 ms and then runs 1.3 to 1 over 250 ms. When both start together, the thumb
     * stretches and then relaxes, finishing at 133 + 250 = 383 ms, the same length as the
     * translation animator.
     */
    private final <T extends View> void initToggleAnimator(T view) {
        // Cubic easing curve that animateWhenStateChanged sets on the whole toggle set.
        Interpolator interpolator2 = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f);
        Intrinsics.checkExpressionValueIsNotNull(interpolator2, "PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f)");
        this.interpolator = interpolator2;
        Animator animatorEnlargeX = ObjectAnimator.ofFloat(view, "circleScaleX", 1.0f, 1.3f);
        Intrinsics.checkExpressionValueIsNotNull(animatorEnlargeX, "ObjectAnimator.ofFloat(t\u2026\"circleScaleX\", 1f, 1.3f)");
        this.scaleXEnlargeAnimator = animatorEnlargeX;
        if (animatorEnlargeX == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scaleXEnlargeAnimator");
        }
        animatorEnlargeX.setDuration(133);
        Animator animatorShrinkX = ObjectAnimator.ofFloat(view, "circleScaleX", 1.3f, 1.0f);
        Intrinsics.checkExpressionValueIsNotNull(animatorShrinkX, "ObjectAnimator.ofFloat(t\u2026\"circleScaleX\", 1.3f, 1f)");
        this.scaleXShrinkAnimator = animatorShrinkX;
        if (animatorShrinkX == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scaleXShrinkAnimator");
        }
        // The delay equals the enlarge duration, so the shrink starts only once the stretch has
        // peaked.
        animatorShrinkX.setStartDelay(133);
        Animator animator2 = this.scaleXShrinkAnimator;
        if (animator2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scaleXShrinkAnimator");
        }
        animator2.setDuration(250);
    }

    /**
     * Fills the bar across the padded area. The color the bean holds is used while enabled, and a
     * fixed checked or unchecked disabled color replaces it otherwise.
     */
    private final void drawBar(Canvas canvas, boolean checked, boolean enabled, NearSwitchPropertyBean bean) {
        canvas.save();
        this.barPaint.setColor(bean.getBarColor());
        if (!enabled) {
            this.barPaint.setColor(checked ? bean.getBarCheckedDisabledColor() : bean.getBarUncheckedDisabledColor());
        }
        // The corner radius is half the bar height, which gives semicircular ends. For example, a
        // height of 24 gives a radius of 12.
        float barHeight = ((float) bean.getBarHeight()) / 2.0f;
        // The overload that takes float coordinates exists only from API 21. Older devices need a
        // temporary RectF for each draw.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(bean.getPadding(), bean.getPadding(), bean.getBarWidth() + bean.getPadding(), bean.getBarHeight() + bean.getPadding(), barHeight, barHeight, this.barPaint);
        } else {
            canvas.drawRoundRect(new RectF(bean.getPadding(), bean.getPadding(), bean.getBarWidth() + bean.getPadding(), bean.getBarHeight() + bean.getPadding()), barHeight, barHeight, this.barPaint);
        }
        canvas.restore();
    }

    /**
     * The outer thumb shape uses the checked or unchecked color, overridden by a disabled color
     * when the switch is not enabled. A radius of half its width rounds it into a circle or a pill
     * while it is stretched.
     */
    private final void drawOuterCircle(Canvas canvas, boolean checked, boolean enabled, NearSwitchPropertyBean bean) {
        canvas.save();
        // Scales about the thumb's own center, so circleScale grows or shrinks the thumb in place.
        // save/restore keeps the scale from leaking into later draws.
        canvas.scale(bean.getCircleScale(), bean.getCircleScale(), this.outerCircleRectF.centerX(), this.outerCircleRectF.centerY());
        this.outerCirclePaint.setColor(checked ? bean.getOuterCircleColor() : bean.getOuterCircleUncheckedColor());
        if (!enabled) {
            this.outerCirclePaint.setColor(checked ? bean.getOuterCircleCheckedDisabledColor() : bean.getOuterCircleUncheckedDisabledColor());
        }
        float outerCircleWidth = ((float) bean.getOuterCircleWidth()) / 2.0f;
        canvas.drawRoundRect(this.outerCircleRectF, outerCircleWidth, outerCircleWidth, this.outerCirclePaint);
        canvas.restore();
    }

    /**
     * The scale pivots on the outer rect's center, so the inner shape stays concentric with the
     * outer one at any circleScale.
     */
    private final void drawInnerCircle(Canvas canvas, boolean checked, boolean enabled, NearSwitchPropertyBean bean) {
        canvas.save();
        canvas.scale(bean.getCircleScale(), bean.getCircleScale(), this.outerCircleRectF.centerX(), this.outerCircleRectF.centerY());
        float innerCircleWidth = ((float) bean.getInnerCircleWidth()) / 2.0f;
        this.innerCirclePaint.setColor(bean.getInnerCircleColor());
        if (!enabled) {
            this.innerCirclePaint.setColor(checked ? bean.getInnerCircleCheckedDisabledColor() : bean.getInnerCircleUncheckedDisabledColor());
        }
        // When checked, the alpha replaces the color's own; when unchecked, it scales the color's
        // own alpha.
        if (checked) {
            // Example: an innerCircleAlpha of 0.5 gives (int) 127.5 = 127.
            this.innerCirclePaint.setAlpha((int) (bean.getInnerCircleAlpha() * ((float) 255)));
        } else {
            this.innerCirclePaint.setAlpha((int) (this.innerCirclePaint.getAlpha() * bean.getInnerCircleAlpha()));
        }
        canvas.drawRoundRect(this.innerCircleRectF, innerCircleWidth, innerCircleWidth, this.innerCirclePaint);
        canvas.restore();
    }

    /**
     * Insets the outer rect by the stroke width on every side. A 20-wide outer shape with a stroke
     * of 3 gives a 14-wide inner shape. The method reads outerCircleRectF, so setOuterCircleRectF
     * must run first.
     */
    private final void setInnerCircleRectF(NearSwitchPropertyBean bean) {
        float left = this.outerCircleRectF.left + bean.getOuterCircleStrokeWidth();
        float right = this.outerCircleRectF.right - bean.getOuterCircleStrokeWidth();
        float top = this.outerCircleRectF.top + bean.getOuterCircleStrokeWidth();
        float bottom = this.outerCircleRectF.bottom - bean.getOuterCircleStrokeWidth();
        this.innerCircleRectF.set(left, top, right, bottom);
    }

    /**
     * Positions the thumb from circleTranslation, with its width stretched by circleScaleX. When
     * the thumb sits at the right end (checked LTR or unchecked RTL), the right edge is anchored
     * and the thumb stretches leftward. Otherwise the left edge is anchored and it stretches
     * rightward. Example: barWidth 100, circlePadding 4, padding 2, outerCircleWidth 20, scaleX
     * 1.3, defaultTranslation 56. Checked LTR at translation 56 gives right = 100 - 4 - 0 + 2 = 98
     * and left = 98 - 26 = 72. Unchecked LTR at translation 0 gives left = 6 and right = 32.
     */
    private final void setOuterCircleRectF(boolean checked, boolean rtl, NearSwitchPropertyBean bean) {
        float right;
        float left;
        if (checked) {
            if (!rtl) {
                right = ((((float) bean.getBarWidth()) - bean.getCirclePadding()) - ((float) (bean.getDefaultTranslation() - bean.getCircleTranslation()))) + bean.getPadding();
                left = right - (((float) bean.getOuterCircleWidth()) * bean.getCircleScaleX());
            } else {
                left = (bean.getCirclePadding() + ((float) bean.getCircleTranslation())) + bean.getPadding();
                right = (((float) bean.getOuterCircleWidth()) * bean.getCircleScaleX()) + left;
            }
        } else if (rtl) {
            right = ((((float) bean.getBarWidth()) - bean.getCirclePadding()) - ((float) (bean.getDefaultTranslation() - bean.getCircleTranslation()))) + bean.getPadding();
            // padding is already in right, so this branch's width is
            // outerCircleWidth * circleScaleX.
            left = right - (((float) bean.getOuterCircleWidth()) * bean.getCircleScaleX());
        } else {
            left = (bean.getCirclePadding() + ((float) bean.getCircleTranslation())) + bean.getPadding();
            right = (((float) bean.getOuterCircleWidth()) * bean.getCircleScaleX()) + left;
        }
        // Centers the thumb vertically on the bar. With barHeight 24, outerCircleWidth 20 and
        // padding 2, top = 2 + 2 = 4 and bottom = 24.
        float barHeight = ((((float) bean.getBarHeight()) - ((float) bean.getOuterCircleWidth())) / 2.0f) + bean.getPadding();
        this.outerCircleRectF.set(left, barHeight, right, ((float) bean.getOuterCircleWidth()) + barHeight);
    }

    /**
     * Nothing is set here. The paints are created anti-aliased and keep Paint's default FILL
     * style.
     */
    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public void initPaint() {
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public <T extends View> void initAnimator(T view) {
        Intrinsics.checkNotNullParameter(view, "target");
        initToggleAnimator(view);
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public void onMeasureInit(boolean checked, View view, NearSwitchPropertyBean bean) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(bean, "bean");
        // Stores the direction so that a later modifyWhenStateChanged, which gets no direction
        // argument, can pick the right end.
        this.isRtl = NearViewUtil.isRtl(view);
        if (NearViewUtil.isRtl(view)) {
            // In RTL the checked end is at translation 0. In LTR it is at defaultTranslation.
            bean.setCircleTranslation(checked ? 0 : bean.getDefaultTranslation());
        } else {
            bean.setCircleTranslation(checked ? bean.getDefaultTranslation() : 0);
        }
        // The inner shape is fully shown only while unchecked, and hidden while checked.
        bean.setInnerCircleAlpha((float) (checked ? 0 : 1));
        bean.setBarColor(checked ? bean.getBarCheckedColor() : bean.getBarUnCheckedColor());
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public void onDraw(Canvas canvas, boolean checked, boolean enabled, boolean rtl, NearSwitchPropertyBean bean) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(bean, "bean");
        // Refreshes the stored direction each frame, in case the layout direction changed after
        // measure.
        this.isRtl = rtl;
        setOuterCircleRectF(checked, rtl, bean);
        if (bean.isDrawInner()) {
            setInnerCircleRectF(bean);
        }
        drawBar(canvas, checked, enabled, bean);
        drawOuterCircle(canvas, checked, enabled, bean);
        if (bean.isDrawInner()) {
            drawInnerCircle(canvas, checked, enabled, bean);
        }
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public void onJumpDrawablesToCurrentState() {
        // end() jumps every running child animator to its final value, so the switch shows its
        // settled state without the transition.
        AnimatorSet animatorSet = this.toggleAnimator;
        if (animatorSet != null && animatorSet.isStarted()) {
            AnimatorSet animatorSet2 = this.toggleAnimator;
            if (animatorSet2 != null) {
                animatorSet2.end();
            }
        }
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public void modifyWhenStateChanged(boolean checked, NearSwitchPropertyBean bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        // checked != isRtl is true for checked LTR and unchecked RTL, which are the two cases
        // where the thumb belongs at defaultTranslation. This matches the mapping in
        // onMeasureInit.
        bean.setCircleTranslation(checked != this.isRtl ? bean.getDefaultTranslation() : 0);
        bean.setInnerCircleAlpha(checked ? 0.0f : 1.0f);
        bean.setBarColor(checked ? bean.getBarCheckedColor() : bean.getBarUnCheckedColor());
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public <T extends View> void animateWhenStateChanged(T target, boolean checked, boolean rtl, NearSwitchPropertyBean bean) {
        int translation;
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(bean, "bean");
        if (rtl) {
            translation = checked ? 0 : bean.getDefaultTranslation();
        } else if (!rtl) {
            translation = checked ? bean.getDefaultTranslation() : 0;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        // The animator starts from the bean's current translation, so a toggle that interrupts
        // another one continues from where the thumb is instead of jumping.
        ObjectAnimator translationAnimator = ObjectAnimator.ofInt(target, "circleTranslation", bean.getCircleTranslation(), translation);
        Intrinsics.checkExpressionValueIsNotNull(translationAnimator, "translationAnimator");
        translationAnimator.setDuration(383L);
        ObjectAnimator innerCircleAlphaAnimator = ObjectAnimator.ofFloat(target, "innerCircleAlpha", bean.getInnerCircleAlpha(), checked ? 0.0f : 1.0f);
        Intrinsics.checkExpressionValueIsNotNull(innerCircleAlphaAnimator, "innerCircleAlphaAnimator");
        innerCircleAlphaAnimator.setDuration(100);
        // ArgbEvaluator blends the colors channel by channel. Interpolating the packed ints
        // directly would pass through unrelated hues.
        ObjectAnimator barColorAnimator = ObjectAnimator.ofInt(target, "barColor", bean.getBarColor(), checked ? bean.getBarCheckedColor() : bean.getBarUnCheckedColor());
        barColorAnimator.setEvaluator(new ArgbEvaluator());
        Intrinsics.checkExpressionValueIsNotNull(barColorAnimator, "barColorAnimator");
        // The bar color fades over 450 ms, outlasting the 383 ms thumb motion.
        barColorAnimator.setDuration(450);
        AnimatorSet animatorSet = this.toggleAnimator;
        // Any set still running from the previous toggle is stopped before it is replaced, so two
        // sets never drive the same properties at once.
        if (animatorSet != null && animatorSet.isRunning()) {
            AnimatorSet animatorSet2 = this.toggleAnimator;
            if (animatorSet2 != null) {
                animatorSet2.cancel();
            }
            AnimatorSet animatorSet3 = this.toggleAnimator;
            if (animatorSet3 != null) {
                animatorSet3.end();
            }
        }
        this.toggleAnimator = new AnimatorSet();
        AnimatorSet animatorSet4 = this.toggleAnimator;
        if (animatorSet4 != null) {
            Interpolator interpolator2 = this.interpolator;
            if (interpolator2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("interpolator");
            }
            animatorSet4.setInterpolator(interpolator2);
        }
        AnimatorSet animatorSet5 = this.toggleAnimator;
        if (animatorSet5 != null) {
            Animator enlargeAnimator = this.scaleXEnlargeAnimator;
            if (enlargeAnimator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scaleXEnlargeAnimator");
            }
            // Every animator starts at the same moment. The shrink animator's start delay alone
            // orders it after the enlarge animator.
            AnimatorSet.Builder play = animatorSet5.play(enlargeAnimator);
            if (play != null) {
                Animator shrinkAnimator = this.scaleXShrinkAnimator;
                if (shrinkAnimator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scaleXShrinkAnimator");
                }
                AnimatorSet.Builder with = play.with(shrinkAnimator);
                if (with != null) {
                    AnimatorSet.Builder with2 = with.with(translationAnimator);
                    if (with2 != null) {
                        AnimatorSet.Builder with3 = with2.with(innerCircleAlphaAnimator);
                        if (with3 != null) {
                            with3.with(barColorAnimator);
                        }
                    }
                }
            }
        }
        AnimatorSet animatorSet6 = this.toggleAnimator;
        if (animatorSet6 != null) {
            animatorSet6.start();
        }
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public RectF getCircleRect() {
        // Returns the live rect, not a copy, so its bounds change on every onDraw.
        return this.outerCircleRectF;
    }
}
