/*
 * Describes one segment of an animated value: its start and end values, the frame range it covers
 * and the interpolators that shape it. getStartProgress and getEndProgress turn that frame range
 * into 0–1 progress within the owning composition, computing each value lazily and caching it in
 * startLinearProgress and endLinearProgress. Without a composition the segment spans the full 0–1
 * range. isStatic reports keyframes that have no interpolator, which the constructors without a
 * composition always produce.
 */
package com.jalrovik.animation3;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.jalrovik.fetch.AnimationComposition;
import com.jalrovik.values.KeyframeValue;

/**
 * A single keyframe of an animated value.
 *
 * @param <T> type of the keyframe's start and end values.
 */
public class Keyframe<T> {
    public final T startValue;
    public T endValue;
    public final AnimationComposition composition;
    public float startProgress = -3.9876458E6F;
    public float endProgress = -3.9876458E6F;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final float startFrame;
    public Float endFrame;
    public int startIntValue = 784923401;
    public int endIntValue = 784923401;
    /**
     * Float.MIN_VALUE marks these cached progress values as not yet computed; the getters fill
     * them on first call.
     */
    public float startLinearProgress = Float.MIN_VALUE;
    public float endLinearProgress = Float.MIN_VALUE;

    public PointF startPoint;
    public PointF endPoint;

    public Keyframe(AnimationComposition composition, T startValue, T endValue,
                    Interpolator interpolator, float startFrame, Float endFrame) {
        this.startPoint = null;
        this.endPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Split-axis keyframe: separate x and y interpolators, no overall interpolator and no end
     * frame, so getEndProgress reports 1.0 for it.
     */
    public Keyframe(AnimationComposition composition, Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
        this.startPoint = null;
        this.endPoint = null;
        this.composition = composition;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    public Keyframe(AnimationComposition composition, T startValue, T endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.startPoint = null;
        this.endPoint = null;
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Without a composition the keyframe spans every frame from Float.MIN_VALUE to
     * Float.MAX_VALUE, and the progress getters return 0 and 1.
     */
    public Keyframe(KeyframeValue startValue, KeyframeValue endValue) {
        this.startPoint = null;
        this.endPoint = null;
        this.composition = null;
        this.startValue = (T) startValue;
        this.endValue = (T) endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Constant keyframe: the same value at both ends, with the same unbounded frame range and no
     * interpolators.
     */
    public Keyframe(T value) {
        this.startPoint = null;
        this.endPoint = null;
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }


    /**
     * Progress within the composition (0-1) at which this keyframe ends; computed once and cached.
     */
    public final float getEndProgress() {
        // With no composition the keyframe ends at full progress.
        if (this.composition == null) {
            return 1.0f;
        }
        if (this.endLinearProgress == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endLinearProgress = 1.0f;
            } else {
                // Adds the keyframe's share of the composition's frame span to its start; for
                // composition frames 0 to 60 and a keyframe from 15 to 45 this gives 0.25 + 30/60
                // = 0.75, and it caches the start progress as well.
                this.endLinearProgress = getStartProgress() + ((this.endFrame - this.startFrame) / (this.composition.endFrame - this.composition.startFrame));
            }
        }
        return this.endLinearProgress;
    }

    /**
     * Progress within the composition (0-1) at which this keyframe starts; computed once and cached.
     */
    public final float getStartProgress() {
        if (this.composition == null) {
            return 0.0f;
        }
        if (this.startLinearProgress == Float.MIN_VALUE) {
            AnimationComposition animationComposition = this.composition;
            // Position of startFrame within the composition's frame span; frame 15 of 0 to 60
            // gives 0.25.
            this.startLinearProgress = (this.startFrame - animationComposition.startFrame) / (animationComposition.endFrame - animationComposition.startFrame);
        }
        return this.startLinearProgress;
    }

    public final boolean isStatic() {
        // True only when none of the three interpolators is set, as for every keyframe built
        // without a composition.
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Keyframe{startValue=");
        stringBuilder.append(this.startValue);
        stringBuilder.append(", endValue=");
        stringBuilder.append(this.endValue);
        stringBuilder.append(", startFrame=");
        stringBuilder.append(this.startFrame);
        stringBuilder.append(", endFrame=");
        stringBuilder.append(this.endFrame);
        stringBuilder.append(", interpolator=");
        stringBuilder.append(this.interpolator);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
