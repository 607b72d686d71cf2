/*
 * Draws and animates a toggle switch made of a pill-shaped bar, a round thumb (the outer circle)
 * and an optional inner circle inset inside the thumb, reading every size, color and animated
 * value from a NearSwitchPropertyBean. onMeasureInit and modifyWhenStateChanged write the resting
 * thumb offset, inner-circle alpha and bar color straight into the bean. animateWhenStateChanged
 * moves the same quantities through ObjectAnimators that drive the view's named properties. onDraw
 * recomputes the thumb rectangles from the bean on every frame and then paints the bar, the outer
 * circle and the inner circle, in that order. initAnimator must run before
 * animateWhenStateChanged, because the interpolator and both scale animators are created there and
 * an unset one throws.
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

public class NearSwitchTheme1 implements NearSwitchDelegate {
    /**
     * Applied to the whole toggle set, so every child animation shares this curve; assigned only
     * in initToggleAnimator.
     */
    private Interpolator interpolator;
    /**
     * Both scale animators are built once per initAnimator and reused by every toggle set, which
     * is why a running set is stopped before a new set is built around them.
     */
    private Animator scaleXEnlargeAnimator;
    private Animator scaleXShrinkAnimator;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb bounds, rebuilt on each onDraw before anything is painted; the inner rectangle is
     * derived from these, and getCircleRect hands out this same instance.
     */
    private final RectF outerCircleRectF = new RectF();
    private final RectF innerCircleRectF = new RectF();
    /**
     * Null until the first animated toggle, then replaced by a fresh set on each one.
     */
    private AnimatorSet toggleAnimator;
    // Layout direction as last seen at measure or draw time.
    private boolean isRtl;

    /**
     * Paints the track with half its height as corner radius, so both ends are semicircles; the
     * animated bar color is used unless the switch is disabled, in which case a fixed disabled
     * color is chosen by checked state.
     */
    private final void drawBar(Canvas canvas, boolean isChecked, boolean isEnabled, NearSwitchPropertyBean nearSwitchPropertyBean) {
        int color;
        canvas.save();
        this.barPaint.setColor(nearSwitchPropertyBean.getBarColor());
        if (!isEnabled) {
            Paint paint = this.barPaint;
            if (isChecked) {
                color = nearSwitchPropertyBean.getBarCheckedDisabledColor();
            } else {
                color = nearSwitchPropertyBean.getBarUncheckedDisabledColor();
            }
            paint.setColor(color);
        }
        // Example: a bar height of 24 gives a radius of 12, exactly half the track height.
        float barHeight = ((float) nearSwitchPropertyBean.getBarHeight()) / 2.0f;
        // The float-coordinate drawRoundRect overload exists only from API 21, so older devices
        // get a temporary RectF with the same bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect((float) nearSwitchPropertyBean.getPadding(), (float) nearSwitchPropertyBean.getPadding(), (float) (nearSwitchPropertyBean.getBarWidth() + nearSwitchPropertyBean.getPadding()), (float) (nearSwitchPropertyBean.getBarHeight() + nearSwitchPropertyBean.getPadding()), barHeight, barHeight, this.barPaint);
        } else {
            canvas.drawRoundRect(new RectF((float) nearSwitchPropertyBean.getPadding(), (float) nearSwitchPropertyBean.getPadding(), (float) (nearSwitchPropertyBean.getBarWidth() + nearSwitchPropertyBean.getPadding()), (float) (nearSwitchPropertyBean.getBarHeight() + nearSwitchPropertyBean.getPadding())), barHeight, barHeight, this.barPaint);
        }
        canvas.restore();
    }

    /**
     * Fills the inset inner circle, scaled around the outer circle's center by the same factor as
     * the thumb so the two stay concentric while the thumb grows or shrinks.
     */
    private final void drawInnerCircle(Canvas canvas, boolean isChecked, boolean isEnabled, NearSwitchPropertyBean nearSwitchPropertyBean) {
        int color;
        canvas.save();
        canvas.scale(nearSwitchPropertyBean.getCircleScale(), nearSwitchPropertyBean.getCircleScale(), this.outerCircleRectF.centerX(), this.outerCircleRectF.centerY());
        float innerCircleWidth = ((float) nearSwitchPropertyBean.getInnerCircleWidth()) / 2.0f;
        this.innerCirclePaint.setColor(nearSwitchPropertyBean.getInnerCircleColor());
        if (!isEnabled) {
            Paint paint = this.innerCirclePaint;
            if (isChecked) {
                color = nearSwitchPropertyBean.getInnerCircleCheckedDisabledColor();
            } else {
                color = nearSwitchPropertyBean.getInnerCircleUncheckedDisabledColor();
            }
            paint.setColor(color);
        }
        // When checked, the animated alpha replaces the color's own; when unchecked, it scales the
        // color's own alpha, which setColor resets.
        if (isChecked) {
            // Example: an animated alpha of 0.5 gives 127 when checked, while an unchecked color
            // whose own alpha is 200 ends up at 100.
            this.innerCirclePaint.setAlpha((int) (nearSwitchPropertyBean.getInnerCircleAlpha() * ((float) 255)));
        } else {
            this.innerCirclePaint.setAlpha((int) (this.innerCirclePaint.getAlpha() * nearSwitchPropertyBean.getInnerCircleAlpha()));
        }
        // The corner radius is half the inner width, so an unstretched rectangle draws as a
        // circle.
        canvas.drawRoundRect(this.innerCircleRectF, innerCircleWidth, innerCircleWidth, this.innerCirclePaint);
        canvas.restore();
    }

    /**
     * Fills the thumb with the checked or unchecked color, or the matching disabled color, under
     * the same circleScale transform as the inner circle.
     */
    private final void drawOuterCircle(Canvas canvas, boolean isChecked, boolean isEnabled, NearSwitchPropertyBean nearSwitchPropertyBean) {
        int color;
        canvas.save();
        canvas.scale(nearSwitchPropertyBean.getCircleScale(), nearSwitchPropertyBean.getCircleScale(), this.outerCircleRectF.centerX(), this.outerCircleRectF.centerY());
        Paint paint = this.outerCirclePaint;
        if (isChecked) {
            color = nearSwitchPropertyBean.getOuterCircleColor();
        } else {
            color = nearSwitchPropertyBean.getOuterCircleUncheckedColor();
        }
        paint.setColor(color);
        if (!isEnabled) {
            this.outerCirclePaint.setColor(isChecked ? nearSwitchPropertyBean.getOuterCircleCheckedDisabledColor() : nearSwitchPropertyBean.getOuterCircleUncheckedDisabledColor());
        }
        // The radius uses the unscaled width, which equals the rect height, so a thumb stretched
        // by circleScaleX keeps round ends and reads as a pill.
        float outerCircleWidth = ((float) nearSwitchPropertyBean.getOuterCircleWidth()) / 2.0f;
        canvas.drawRoundRect(this.outerCircleRectF, outerCircleWidth, outerCircleWidth, this.outerCirclePaint);
        canvas.restore();
    }

    /**
     * Builds the horizontal stretch of the thumb: it widens to 1.3 times its width in 133 ms, then
     * after a 133 ms delay narrows back over 250 ms, so it settles at 383 ms, the same moment the
     * translation animator ends.
     */
    private final <T extends View> void initToggleAnimator(T target) {
        // Cubic-bezier control points (0.3, 0) and (0.1, 1) give a slow start and a long, soft
        // finish.
        Interpolator pathInterpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f);
        Intrinsics.checkExpressionValueIsNotNull(pathInterpolator, "PathInterpolatorCompat.create(0.3f, 0f, 0.1f, 1f)");
        this.interpolator = pathInterpolator;
        // ObjectAnimator reaches the property by calling the view's setter for the name
        // circleScaleX, so the target view type must provide it.
        Animator enlargeAnimator = ObjectAnimator.ofFloat(target, "circleScaleX", 1.0f, 1.3f);
        Intrinsics.checkExpressionValueIsNotNull(enlargeAnimator, "ObjectAnimator.ofFloat(t\u2026\"circleScaleX\", 1f, 1.3f)");
        this.scaleXEnlargeAnimator = enlargeAnimator;
        if (enlargeAnimator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scaleXEnlargeAnimator");
        }
        enlargeAnimator.setDuration(133L);
        Animator shrinkAnimator = ObjectAnimator.ofFloat(target, "circleScaleX", 1.3f, 1.0f);
        Intrinsics.checkExpressionValueIsNotNull(shrinkAnimator, "ObjectAnimator.ofFloat(t\u2026\"circleScaleX\", 1.3f, 1f)");
        this.scaleXShrinkAnimator = shrinkAnimator;
        if (shrinkAnimator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scaleXShrinkAnimator");
        }
        shrinkAnimator.setStartDelay(133L);
        Animator animator = this.scaleXShrinkAnimator;
        if (animator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scaleXShrinkAnimator");
        }
        animator.setDuration(250L);
    }

    /**
     * Shrinks the outer rectangle by the stroke width on all four sides, so the thumb color shows
     * as a ring around the inner fill; setOuterCircleRectF must have run first in the same frame.
     */
    private final void setInnerCircleRectF(NearSwitchPropertyBean nearSwitchPropertyBean) {
        this.innerCircleRectF.set(this.outerCircleRectF.left + ((float) nearSwitchPropertyBean.getOuterCircleStrokeWidth()), this.outerCircleRectF.top + ((float) nearSwitchPropertyBean.getOuterCircleStrokeWidth()), this.outerCircleRectF.right - ((float) nearSwitchPropertyBean.getOuterCircleStrokeWidth()), this.outerCircleRectF.bottom - ((float) nearSwitchPropertyBean.getOuterCircleStrokeWidth()));
    }

    // The thumb sits at the trailing end when checked, mirrored in RTL layouts.
    private final void setOuterCircleRectF(boolean isChecked, boolean isRtl, NearSwitchPropertyBean nearSwitchPropertyBean) {
        float left;
        float right;
        if (isChecked) {
            if (!isRtl) {
                right = (float) (nearSwitchPropertyBean.getBarWidth() - nearSwitchPropertyBean.getCirclePadding() - (nearSwitchPropertyBean.getDefaultTranslation() - nearSwitchPropertyBean.getCircleTranslation()) + nearSwitchPropertyBean.getPadding());
                left = right - (((float) nearSwitchPropertyBean.getOuterCircleWidth()) * nearSwitchPropertyBean.getCircleScaleX());
            } else {
                left = (float) (nearSwitchPropertyBean.getCirclePadding() + nearSwitchPropertyBean.getCircleTranslation() + nearSwitchPropertyBean.getPadding());
                right = (((float) nearSwitchPropertyBean.getOuterCircleWidth()) * nearSwitchPropertyBean.getCircleScaleX()) + left;
            }
        } else if (isRtl) {
            right = (float) (nearSwitchPropertyBean.getBarWidth() - nearSwitchPropertyBean.getCirclePadding() - (nearSwitchPropertyBean.getDefaultTranslation() - nearSwitchPropertyBean.getCircleTranslation()) + nearSwitchPropertyBean.getPadding());
            left = right - (((float) nearSwitchPropertyBean.getOuterCircleWidth()) * nearSwitchPropertyBean.getCircleScaleX());
        } else {
            left = (float) (nearSwitchPropertyBean.getCirclePadding() + nearSwitchPropertyBean.getCircleTranslation() + nearSwitchPropertyBean.getPadding());
            right = (((float) nearSwitchPropertyBean.getOuterCircleWidth()) * nearSwitchPropertyBean.getCircleScaleX()) + left;
        }
        // This value is the top edge, which centers the thumb vertically in the bar; bar height
        // 24, thumb width 20 and padding 3 give a top of 5 and a bottom of 25. The thumb's height
        // is its width, so it is square before scaling.
        float barHeight = ((((float) nearSwitchPropertyBean.getBarHeight()) - ((float) nearSwitchPropertyBean.getOuterCircleWidth())) / 2.0f) + ((float) nearSwitchPropertyBean.getPadding());
        float outerCircleWidth = barHeight + ((float) nearSwitchPropertyBean.getOuterCircleWidth());
        this.outerCircleRectF.set(left, barHeight, right, outerCircleWidth);
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public <T extends View> void animateWhenStateChanged(T target, boolean isChecked, boolean isRtl, NearSwitchPropertyBean nearSwitchPropertyBean) {
        int translation;
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(nearSwitchPropertyBean, "bean");
        // The thumb target is the default translation exactly when the checked state differs from
        // RTL, for example unchecked in RTL or checked in LTR, and 0 otherwise.
        if (isRtl) {
            if (!isChecked) {
                translation = nearSwitchPropertyBean.getDefaultTranslation();
            } else {
                translation = 0;
            }
        } else if (isRtl) {
            throw new NoWhenBranchMatchedException();
        } else if (isChecked) {
            translation = nearSwitchPropertyBean.getDefaultTranslation();
        } else {
            translation = 0;
        }
        ObjectAnimator translationAnimator = ObjectAnimator.ofInt(target, "circleTranslation", nearSwitchPropertyBean.getCircleTranslation(), translation);
        Intrinsics.checkExpressionValueIsNotNull(translationAnimator, "translationAnimator");
        translationAnimator.setDuration(383L);
        // The inner circle fades out over 100 ms when checked and fades back in when unchecked, so
        // it shows only in the unchecked state.
        float innerCircleAlpha = 1.0f;
        if (isChecked) {
            innerCircleAlpha = 0.0f;
        }
        ObjectAnimator innerCircleAlphaAnimator = ObjectAnimator.ofFloat(target, "innerCircleAlpha", nearSwitchPropertyBean.getInnerCircleAlpha(), innerCircleAlpha);
        Intrinsics.checkExpressionValueIsNotNull(innerCircleAlphaAnimator, "innerCircleAlphaAnimator");
        innerCircleAlphaAnimator.setDuration(100L);
        int barCheckedColor = isChecked ? nearSwitchPropertyBean.getBarCheckedColor() : nearSwitchPropertyBean.getBarUnCheckedColor();
        ObjectAnimator barColorAnimator = ObjectAnimator.ofInt(target, "barColor", nearSwitchPropertyBean.getBarColor(), barCheckedColor);
        // Colors are packed ARGB ints, and ArgbEvaluator blends each channel separately, so the
        // intermediate colors are proper mixes of the two end colors.
        barColorAnimator.setEvaluator(new ArgbEvaluator());
        Intrinsics.checkExpressionValueIsNotNull(barColorAnimator, "barColorAnimator");
        barColorAnimator.setDuration(450L);
        AnimatorSet runningAnimator = this.toggleAnimator;
        // A set still running would keep writing to the view and still owns the shared scale
        // animators, so it is cancelled and ended before the new set takes them over.
        if (runningAnimator != null && runningAnimator.isRunning()) {
            AnimatorSet cancelingAnimator = this.toggleAnimator;
            if (cancelingAnimator != null) {
                cancelingAnimator.cancel();
            }
            AnimatorSet endingAnimator = this.toggleAnimator;
            if (endingAnimator != null) {
                endingAnimator.end();
            }
        }
        this.toggleAnimator = new AnimatorSet();
        AnimatorSet newAnimator = this.toggleAnimator;
        if (newAnimator != null) {
            Interpolator interpolator = this.interpolator;
            if (interpolator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("interpolator");
            }
            newAnimator.setInterpolator(interpolator);
        }
        AnimatorSet playingAnimator = this.toggleAnimator;
        if (playingAnimator != null) {
            Animator enlargeAnimator = this.scaleXEnlargeAnimator;
            if (enlargeAnimator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scaleXEnlargeAnimator");
            }
            // All five animators are chained with with(), so they start together; the shrink
            // step's own start delay places it after the enlarge step.
            AnimatorSet.Builder builder = playingAnimator.play(enlargeAnimator);
            if (builder != null) {
                Animator shrinkAnimator = this.scaleXShrinkAnimator;
                if (shrinkAnimator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scaleXShrinkAnimator");
                }
                AnimatorSet.Builder shrinkBuilder = builder.with(shrinkAnimator);
                if (shrinkBuilder != null) {
                    AnimatorSet.Builder translationBuilder = shrinkBuilder.with(translationAnimator);
                    if (translationBuilder != null) {
                        AnimatorSet.Builder alphaBuilder = translationBuilder.with(innerCircleAlphaAnimator);
                        if (alphaBuilder != null) {
                            alphaBuilder.with(barColorAnimator);
                        }
                    }
                }
            }
        }
        AnimatorSet startingAnimator = this.toggleAnimator;
        if (startingAnimator != null) {
            startingAnimator.start();
        }
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public RectF getCircleRect() {
        return this.outerCircleRectF;
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public <T extends View> void initAnimator(T target) {
        Intrinsics.checkNotNullParameter(target, "target");
        initToggleAnimator(target);
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public void initPaint() {
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public void modifyWhenStateChanged(boolean isChecked, NearSwitchPropertyBean nearSwitchPropertyBean) {
        float innerCircleAlpha;
        Intrinsics.checkNotNullParameter(nearSwitchPropertyBean, "bean");
        nearSwitchPropertyBean.setCircleTranslation(isChecked != this.isRtl ? nearSwitchPropertyBean.getDefaultTranslation() : 0);
        if (isChecked) {
            innerCircleAlpha = 0.0f;
        } else {
            innerCircleAlpha = 1.0f;
        }
        nearSwitchPropertyBean.setInnerCircleAlpha(innerCircleAlpha);
        nearSwitchPropertyBean.setBarColor(isChecked ? nearSwitchPropertyBean.getBarCheckedColor() : nearSwitchPropertyBean.getBarUnCheckedColor());
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public void onDraw(Canvas canvas, boolean isChecked, boolean isEnabled, boolean isRtl, NearSwitchPropertyBean nearSwitchPropertyBean) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(nearSwitchPropertyBean, "bean");
        this.isRtl = isRtl;
        setOuterCircleRectF(isChecked, isRtl, nearSwitchPropertyBean);
        if (nearSwitchPropertyBean.isDrawInner()) {
            setInnerCircleRectF(nearSwitchPropertyBean);
        }
        // The drawing order gives the layering: the bar underneath, then the thumb, then the inner
        // circle on top.
        drawBar(canvas, isChecked, isEnabled, nearSwitchPropertyBean);
        drawOuterCircle(canvas, isChecked, isEnabled, nearSwitchPropertyBean);
        if (nearSwitchPropertyBean.isDrawInner()) {
            drawInnerCircle(canvas, isChecked, isEnabled, nearSwitchPropertyBean);
        }
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public void onJumpDrawablesToCurrentState() {
        AnimatorSet startedAnimator = this.toggleAnimator;
        if (startedAnimator != null && startedAnimator.isStarted()) {
            AnimatorSet endingAnimator = this.toggleAnimator;
            if (endingAnimator != null) {
                endingAnimator.end();
            }
        }
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public void onMeasureInit(boolean isChecked, View view, NearSwitchPropertyBean nearSwitchPropertyBean) {
        int innerCircleAlpha;
        int translation = 0;
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(nearSwitchPropertyBean, "bean");
        this.isRtl = NearViewUtil.isRtl(view);
        if (NearViewUtil.isRtl(view)) {
            if (!isChecked) {
                translation = nearSwitchPropertyBean.getDefaultTranslation();
            }
            nearSwitchPropertyBean.setCircleTranslation(translation);
        } else {
            if (isChecked) {
                translation = nearSwitchPropertyBean.getDefaultTranslation();
            }
            nearSwitchPropertyBean.setCircleTranslation(translation);
        }
        if (!isChecked) {
            innerCircleAlpha = 1;
        } else {
            innerCircleAlpha = 0;
        }
        nearSwitchPropertyBean.setInnerCircleAlpha((float) innerCircleAlpha);
        nearSwitchPropertyBean.setBarColor(isChecked ? nearSwitchPropertyBean.getBarCheckedColor() : nearSwitchPropertyBean.getBarUnCheckedColor());
    }
}
