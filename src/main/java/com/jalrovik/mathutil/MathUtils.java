package com.jalrovik.mathutil;

import android.graphics.PointF;

/**
 * Shared scratch values for drawing code on the UI thread.
 */
public final class MathUtils {

    /** A reusable point, so hot drawing paths need not allocate one; callers overwrite it freely. */
    public static final PointF tempPoint = new PointF();

    private MathUtils() {
    }
}
