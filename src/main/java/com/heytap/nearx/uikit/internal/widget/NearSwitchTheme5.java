/*
 * Draws a switch as a rounded bar with an outer thumb shape and an optional inner one, and
 * animates a toggle as thumb translation plus bar and thumb color fades. The host view calls
 * initAnimator before any animated toggle, and onMeasureInit to seed the bean's translation, inner
 * alpha, colors and a fixed 2 dp padding. After that, onDraw recomputes the thumb rects from the
 * bean and paints bar, outer and inner shapes in order. modifyWhenStateChanged writes the target
 * translation and colors at once. animateWhenStateChanged instead runs three 225 ms animators on
 * properties named circleTranslation, barColor and circleColor of the target view.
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

import kotlin.jvm.internal.Intrinsics;
import com.heytap.nearx.uikit.utils.NearViewUtil;

import kotlin.NoWhenBranchMatchedException;

public class NearSwitchTheme5 implements NearSwitchDelegate {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF outerCircleRectF = new RectF();
    private final RectF innerCircleRectF = new RectF();
    /**
     * Set from the latest animated toggle; null until the first animateWhenStateChanged.
     */
    private AnimatorSet toggleAnimator;
    private Interpolator interpolator;
    // Layout direction as last seen at measure or draw time.
    private boolean isRtl;

    /**
     * Only the easing curve is prepared here. All animators are built per toggle in
     * animateWhenStateChanged, which throws if this has not run first.
     */
    private final <T extends View> void initToggleAnimator(T view) {
        Interpolator interpolator2 = PathInterpolatorCompat.create(0.4f, 0.0f, 0.3f, 1.0f);
        Intrinsics.checkExpressionValueIsNotNull(interpolator2, "PathInterpolatorCompat.create(0.4f, 0f, 0.3f, 1f)");
        this.interpolator = interpolator2;
    }

    /**
     * Fills the bar with the bean's bar color while enabled, or with a fixed disabled color
     * otherwise. The radius of half the bar height makes the ends round. The float overload of
     * drawRoundRect exists only from API 21, so older devices need a temporary RectF.
     */
    private final void drawBar(Canvas canvas, boolean checked, boolean enabled, NearSwitchPropertyBean bean) {
        canvas.save();
        this.barPaint.setColor(bean.getBarColor());
        if (!enabled) {
            this.barPaint.setColor(checked ? bean.getBarCheckedDisabledColor() : bean.getBarUncheckedDisabledColor());
        }
        float barHeight = ((float) bean.getBarHeight()) / 2.0f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(bean.getPadding(), bean.getPadding(), bean.getBarWidth() + bean.getPadding(), bean.getBarHeight() + bean.getPadding(), barHeight, barHeight, this.barPaint);
        } else {
            canvas.drawRoundRect(new RectF(bean.getPadding(), bean.getPadding(), bean.getBarWidth() + bean.getPadding(), bean.getBarHeight() + bean.getPadding()), barHeight, barHeight, this.barPaint);
        }
        canvas.restore();
    }

    private final void drawOuterCircle(Canvas canvas, boolean checked, boolean enabled, NearSwitchPropertyBean bean) {
        canvas.save();
        // Scales about the thumb's own center, so circleScale resizes the thumb in place. The
        // scale is undone by restore.
        canvas.scale(bean.getCircleScale(), bean.getCircleScale(), this.outerCircleRectF.centerX(), this.outerCircleRectF.centerY());
        // Uses the animated circleColor held in the bean, not a fixed checked or unchecked color,
        // so the thumb fades along with the bar.
        this.outerCirclePaint.setColor(bean.getCircleColor());
        if (!enabled) {
            this.outerCirclePaint.setColor(checked ? bean.getOuterCircleCheckedDisabledColor() : bean.getOuterCircleUncheckedDisabledColor());
        }
        float outerCircleWidth = ((float) bean.getOuterCircleWidth()) / 2.0f;
        canvas.drawRoundRect(this.outerCircleRectF, outerCircleWidth, outerCircleWidth, this.outerCirclePaint);
        canvas.restore();
    }

    private final void drawInnerCircle(Canvas canvas, boolean checked, boolean enabled, NearSwitchPropertyBean bean) {
        canvas.save();
        // The pivot is the outer rect's center, which keeps the inner shape concentric with the
        // outer one.
        canvas.scale(bean.getCircleScale(), bean.getCircleScale(), this.outerCircleRectF.centerX(), this.outerCircleRectF.centerY());
        float innerCircleWidth = ((float) bean.getInnerCircleWidth()) / 2.0f;
        this.innerCirclePaint.setColor(bean.getInnerCircleColor());
        if (!enabled) {
            this.innerCirclePaint.setColor(checked ? bean.getInnerCircleCheckedDisabledColor() : bean.getInnerCircleUncheckedDisabledColor());
        }
        // The alpha always replaces the color's own alpha. For example, 0.5 gives (int) 127.5 =
        // 127.
        this.innerCirclePaint.setAlpha((int) (bean.getInnerCircleAlpha() * ((float) 255)));
        canvas.drawRoundRect(this.innerCircleRectF, innerCircleWidth, innerCircleWidth, this.innerCirclePaint);
        canvas.restore();
    }

    /**
     * Insets the outer rect by the stroke width on each side, so it depends on setOuterCircleRectF
     * having run first in the same draw.
     */
    private final void setInnerCircleRectF(NearSwitchPropertyBean bean) {
        float left = this.outerCircleRectF.left + bean.getOuterCircleStrokeWidth();
        float right = this.outerCircleRectF.right - bean.getOuterCircleStrokeWidth();
        float top = this.outerCircleRectF.top + bean.getOuterCircleStrokeWidth();
        float bottom = this.outerCircleRectF.bottom - bean.getOuterCircleStrokeWidth();
        this.innerCircleRectF.set(left, top, right, bottom);
    }

    /**
     * Anchors the thumb's right edge when it belongs at the right end (checked LTR or unchecked
     * RTL), and its left edge otherwise, and stretches it by circleScaleX. Example: barWidth 100,
     * circlePadding 4, padding 2, outerCircleWidth 20, scaleX 1, defaultTranslation 56. Checked
     * LTR at translation 56 gives right = 98 and left = 78.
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
            // Padding is already included in right, so left keeps the same width as other states.
            left = right - (((float) bean.getOuterCircleWidth()) * bean.getCircleScaleX());
        } else {
            left = (bean.getCirclePadding() + ((float) bean.getCircleTranslation())) + bean.getPadding();
            right = (((float) bean.getOuterCircleWidth()) * bean.getCircleScaleX()) + left;
        }
        // Centers the thumb vertically. A barHeight of 24, a width of 20 and a padding of 2 give a
        // top of 4 and a bottom of 24.
        float barHeight = ((((float) bean.getBarHeight()) - ((float) bean.getOuterCircleWidth())) / 2.0f) + bean.getPadding();
        this.outerCircleRectF.set(left, barHeight, right, ((float) bean.getOuterCircleWidth()) + barHeight);
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public void initPaint() {
        // The bar paint uses FILL, which is also what drawBar relies on for a solid bar.
        this.barPaint.setStyle(Paint.Style.FILL);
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
        // Stores the direction for modifyWhenStateChanged, which gets no direction argument.
        this.isRtl = NearViewUtil.isRtl(view);
        if (NearViewUtil.isRtl(view)) {
            // RTL puts the checked end at translation 0, and LTR puts it at defaultTranslation.
            bean.setCircleTranslation(checked ? 0 : bean.getDefaultTranslation());
        } else {
            bean.setCircleTranslation(checked ? bean.getDefaultTranslation() : 0);
        }
        bean.setInnerCircleAlpha((float) (checked ? 0 : 1));
        bean.setBarColor(checked ? bean.getBarCheckedColor() : bean.getBarUnCheckedColor());
        // Seeds the thumb color that drawOuterCircle reads and the toggle animation later fades.
        bean.setCircleColor(checked ? bean.getOuterCircleColor() : bean.getOuterCircleUncheckedColor());
        Resources resources = view.getResources();
        Intrinsics.checkExpressionValueIsNotNull(resources, "view.resources");
        // Overrides the bean's padding with 2 dp converted to pixels and truncated. At a density
        // of 2.75, 5.5 becomes 5.
        bean.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, resources.getDisplayMetrics()));
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public void onDraw(Canvas canvas, boolean checked, boolean enabled, boolean rtl, NearSwitchPropertyBean bean) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(bean, "bean");
        // Updates the stored direction each frame so that a direction change after measure is
        // picked up.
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
        // end() jumps the running animators to their final values, so the switch shows its settled
        // state at once.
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
        // checked != isRtl selects defaultTranslation for checked LTR and unchecked RTL, the same
        // mapping as onMeasureInit. Inner alpha is not touched here and keeps its last value.
        bean.setCircleTranslation(checked != this.isRtl ? bean.getDefaultTranslation() : 0);
        bean.setBarColor(checked ? bean.getBarCheckedColor() : bean.getBarUnCheckedColor());
        bean.setCircleColor(checked ? bean.getOuterCircleColor() : bean.getOuterCircleUncheckedColor());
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
        // Starts from the bean's current translation, so reversing a toggle mid-flight continues
        // from the thumb's present place.
        ObjectAnimator translationAnimator = ObjectAnimator.ofInt(target, "circleTranslation", bean.getCircleTranslation(), translation);
        Intrinsics.checkExpressionValueIsNotNull(translationAnimator, "translationAnimator");
        translationAnimator.setDuration(225L);
        // Unlike the translation, both color animators start from the fixed opposite-state color
        // rather than the current one. A toggle interrupted mid-fade therefore restarts its color
        // from that end.
        ObjectAnimator barColorAnimator = ObjectAnimator.ofInt(target, "barColor", checked ? bean.getBarUnCheckedColor() : bean.getBarCheckedColor(), checked ? bean.getBarCheckedColor() : bean.getBarUnCheckedColor());
        // ArgbEvaluator blends each color channel separately. Plain integer interpolation of
        // packed colors would give wrong intermediate hues.
        barColorAnimator.setEvaluator(new ArgbEvaluator());
        Intrinsics.checkExpressionValueIsNotNull(barColorAnimator, "barCircleAnimator");
        barColorAnimator.setDuration(225L);
        ObjectAnimator outerCircleAnimator = ObjectAnimator.ofInt(target, "circleColor", checked ? bean.getOuterCircleUncheckedColor() : bean.getOuterCircleColor(), checked ? bean.getOuterCircleColor() : bean.getOuterCircleUncheckedColor());
        outerCircleAnimator.setEvaluator(new ArgbEvaluator());
        Intrinsics.checkExpressionValueIsNotNull(outerCircleAnimator, "outerCircleAnimator");
        outerCircleAnimator.setDuration(225L);
        AnimatorSet animatorSet = this.toggleAnimator;
        // A still-running previous set is cancelled before being replaced, so the old and new
        // animators do not fight over the same properties.
        if (animatorSet != null && animatorSet.isRunning()) {
            AnimatorSet animatorSet2 = this.toggleAnimator;
            if (animatorSet2 != null) {
                animatorSet2.cancel();
            }
        }
        this.toggleAnimator = new AnimatorSet();
        AnimatorSet animatorSet3 = this.toggleAnimator;
        if (animatorSet3 != null) {
            Interpolator interpolator2 = this.interpolator;
            if (interpolator2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("interpolator");
            }
            animatorSet3.setInterpolator(interpolator2);
        }
        AnimatorSet animatorSet4 = this.toggleAnimator;
        if (animatorSet4 != null) {
            // All three animators start together and share the 225 ms duration and the set's
            // interpolator, so translation and both color fades finish at the same time.
            AnimatorSet.Builder play = animatorSet4.play(translationAnimator);
            if (play != null) {
                AnimatorSet.Builder with = play.with(barColorAnimator);
                if (with != null) {
                    with.with(outerCircleAnimator);
                }
            }
        }
        AnimatorSet animatorSet5 = this.toggleAnimator;
        if (animatorSet5 != null) {
            animatorSet5.start();
        }
    }

    @Override // com.heytap.nearx.uikit.internal.widget.NearSwitchDelegate
    public RectF getCircleRect() {
        // Returns the live rect, which onDraw rewrites on each frame.
        return this.outerCircleRectF;
    }
}
