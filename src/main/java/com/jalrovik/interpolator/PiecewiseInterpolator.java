/*
 * Maps an animation fraction onto a table of evenly spaced sample values. Inputs at or past the
 * ends clamp to 0 and 1. Inside that range it finds the segment holding the input and the fraction
 * across it, then hands both segment ends and that weight to FindPhoneCallbacks.scaleValue.
 */
package com.jalrovik.interpolator;

import android.view.animation.Interpolator;

import com.jalrovik.account.FindPhoneCallbacks;

public abstract class PiecewiseInterpolator implements Interpolator {

    public final float[] values;
    public final float step;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        step = 1.0f / (values.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1) {
            return 1;
        }
        if (input <= 0) {
            return 0;
        }
        // The min keeps position+1 inside the array. With 5 values the step is 0.25, and input 0.6
        // gives position 2, quantized 0.5 and weight 0.4.
        int position = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float quantized = position * step;
        float diff = input - quantized;
        float weight = diff / step;

        return FindPhoneCallbacks.scaleValue(values[position + 1], values[position], weight, values[position]);
    }
}
