/*
 * Holds the mutable size, color and animation values for a switch drawn as a rounded bar with a
 * round thumb that can stretch sideways, plus an optional inner shape inset inside the thumb.
 * NearSwitchTheme1 sets the state-dependent fields (circleTranslation, innerCircleAlpha, barColor)
 * in onMeasureInit and modifyWhenStateChanged, and rebuilds its thumb rectangle from these values
 * at the start of every onDraw. The setters store values as given, with no range checks. Every
 * field starts at zero except circleScaleX and circleScale, which start at 1.0, and isDrawInner,
 * which starts true.
 */
package com.heytap.nearx.uikit.internal.widget;


public final class NearSwitchPropertyBean {
    private int barCheckedColor;
    /**
     * These disabled colors replace barColor and the thumb colors outright whenever the switch is
     * disabled, picked by the checked state.
     */
    private int barCheckedDisabledColor;
    /**
     * Current bar color that drawBar uses while the switch is enabled. It is set to
     * barCheckedColor or barUnCheckedColor, and the toggle animation blends between those two per
     * channel through an ArgbEvaluator.
     */
    private int barColor;
    /**
     * Half of this is the bar's corner radius, which makes both ends fully round; barHeight 24
     * gives radius 12. It also centers the thumb vertically.
     */
    private int barHeight;
    private int barUnCheckedColor;
    private int barUncheckedDisabledColor;
    private int barWidth;
    private int circleColor;
    private int circlePadding;
    /**
     * Current thumb offset, moving between 0 and defaultTranslation. In LTR, 0 is the unchecked
     * position; in RTL, 0 is the checked one.
     */
    private int circleTranslation;
    private int defaultTranslation;
    /**
     * A fraction from 0 to 1, multiplied by 255 into the inner shape's paint alpha and applied
     * only while checked; 0.5 gives 127.
     */
    private float innerCircleAlpha;
    private int innerCircleCheckedDisabledColor;
    private int innerCircleColor;
    private int innerCircleUncheckedDisabledColor;
    /**
     * Only half of this is used, as the inner shape's corner radius; the inner rectangle itself is
     * the thumb rectangle inset by outerCircleStrokeWidth.
     */
    private int innerCircleWidth;
    private int outerCircleCheckedDisabledColor;
    private int outerCircleColor;
    private int outerCircleStrokeWidth;
    private int outerCircleUncheckedColor;
    private int outerCircleUncheckedDisabledColor;
    /**
     * Thumb height and unscaled width. The drawn width is this times circleScaleX and the corner
     * radius is half of this, so at scale 1 the thumb is a circle.
     */
    private int outerCircleWidth;
    /**
     * Added to every x and y, so the bar starts at (padding, padding); padding 2 and barWidth 40
     * put the bar's right edge at 42.
     */
    private int padding;
    /**
     * Horizontal stretch of the thumb; the toggle animation runs it from 1 to 1.3 and back.
     */
    private float circleScaleX = 1.0f;
    /**
     * Uniform scale of the thumb and the inner shape about the thumb's center.
     */
    private float circleScale = 1.0f;
    /**
     * When false, the inner rectangle is neither recomputed nor drawn.
     */
    private boolean isDrawInner = true;

    public final int getBarCheckedColor() {
        return this.barCheckedColor;
    }

    public final int getBarCheckedDisabledColor() {
        return this.barCheckedDisabledColor;
    }

    public final int getBarColor() {
        return this.barColor;
    }

    public final int getBarHeight() {
        return this.barHeight;
    }

    public final int getBarUnCheckedColor() {
        return this.barUnCheckedColor;
    }

    public final int getBarUncheckedDisabledColor() {
        return this.barUncheckedDisabledColor;
    }

    public final int getBarWidth() {
        return this.barWidth;
    }

    public final int getCircleColor() {
        return this.circleColor;
    }

    public final int getCirclePadding() {
        return this.circlePadding;
    }

    public final float getCircleScale() {
        return this.circleScale;
    }

    public final float getCircleScaleX() {
        return this.circleScaleX;
    }

    public final int getCircleTranslation() {
        return this.circleTranslation;
    }

    public final int getDefaultTranslation() {
        return this.defaultTranslation;
    }

    public final float getInnerCircleAlpha() {
        return this.innerCircleAlpha;
    }

    public final int getInnerCircleCheckedDisabledColor() {
        return this.innerCircleCheckedDisabledColor;
    }

    public final int getInnerCircleColor() {
        return this.innerCircleColor;
    }

    public final int getInnerCircleUncheckedDisabledColor() {
        return this.innerCircleUncheckedDisabledColor;
    }

    public final int getInnerCircleWidth() {
        return this.innerCircleWidth;
    }

    public final int getOuterCircleCheckedDisabledColor() {
        return this.outerCircleCheckedDisabledColor;
    }

    public final int getOuterCircleColor() {
        return this.outerCircleColor;
    }

    public final int getOuterCircleStrokeWidth() {
        return this.outerCircleStrokeWidth;
    }

    public final int getOuterCircleUncheckedColor() {
        return this.outerCircleUncheckedColor;
    }

    public final int getOuterCircleUncheckedDisabledColor() {
        return this.outerCircleUncheckedDisabledColor;
    }

    public final int getOuterCircleWidth() {
        return this.outerCircleWidth;
    }

    public final int getPadding() {
        return this.padding;
    }

    public final boolean isDrawInner() {
        return this.isDrawInner;
    }

    public final void setBarCheckedColor(int barCheckedColor) {
        this.barCheckedColor = barCheckedColor;
    }

    public final void setBarCheckedDisabledColor(int barCheckedDisabledColor) {
        this.barCheckedDisabledColor = barCheckedDisabledColor;
    }

    public final void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public final void setBarHeight(int barHeight) {
        this.barHeight = barHeight;
    }

    public final void setBarUnCheckedColor(int barUnCheckedColor) {
        this.barUnCheckedColor = barUnCheckedColor;
    }

    public final void setBarUncheckedDisabledColor(int barUncheckedDisabledColor) {
        this.barUncheckedDisabledColor = barUncheckedDisabledColor;
    }

    public final void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
    }

    public final void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public final void setCirclePadding(int circlePadding) {
        this.circlePadding = circlePadding;
    }

    public final void setCircleScale(float circleScale) {
        this.circleScale = circleScale;
    }

    public final void setCircleScaleX(float circleScaleX) {
        this.circleScaleX = circleScaleX;
    }

    public final void setCircleTranslation(int circleTranslation) {
        this.circleTranslation = circleTranslation;
    }

    public final void setDefaultTranslation(int defaultTranslation) {
        this.defaultTranslation = defaultTranslation;
    }

    public final void setDrawInner(boolean isDrawInner) {
        this.isDrawInner = isDrawInner;
    }

    public final void setInnerCircleAlpha(float innerCircleAlpha) {
        this.innerCircleAlpha = innerCircleAlpha;
    }

    public final void setInnerCircleCheckedDisabledColor(int innerCircleCheckedDisabledColor) {
        this.innerCircleCheckedDisabledColor = innerCircleCheckedDisabledColor;
    }

    public final void setInnerCircleColor(int innerCircleColor) {
        this.innerCircleColor = innerCircleColor;
    }

    public final void setInnerCircleUncheckedDisabledColor(int innerCircleUncheckedDisabledColor) {
        this.innerCircleUncheckedDisabledColor = innerCircleUncheckedDisabledColor;
    }

    public final void setInnerCircleWidth(int innerCircleWidth) {
        this.innerCircleWidth = innerCircleWidth;
    }

    public final void setOuterCircleCheckedDisabledColor(int outerCircleCheckedDisabledColor) {
        this.outerCircleCheckedDisabledColor = outerCircleCheckedDisabledColor;
    }

    public final void setOuterCircleColor(int outerCircleColor) {
        this.outerCircleColor = outerCircleColor;
    }

    public final void setOuterCircleStrokeWidth(int outerCircleStrokeWidth) {
        this.outerCircleStrokeWidth = outerCircleStrokeWidth;
    }

    public final void setOuterCircleUncheckedColor(int outerCircleUncheckedColor) {
        this.outerCircleUncheckedColor = outerCircleUncheckedColor;
    }

    public final void setOuterCircleUncheckedDisabledColor(int outerCircleUncheckedDisabledColor) {
        this.outerCircleUncheckedDisabledColor = outerCircleUncheckedDisabledColor;
    }

    public final void setOuterCircleWidth(int outerCircleWidth) {
        this.outerCircleWidth = outerCircleWidth;
    }

    public final void setPadding(int padding) {
        this.padding = padding;
    }
}
