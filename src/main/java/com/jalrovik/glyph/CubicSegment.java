/*
 * Holds one cubic Bézier segment as two control points and an end vertex, plus a debug string.
 */
package com.jalrovik.glyph;

import android.annotation.SuppressLint;
import android.graphics.PointF;

public final class CubicSegment {
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    public final PointF vertex;

    @Override
    @SuppressLint({"DefaultLocale"})
    public final String toString() {
        return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f", vertex.x, vertex.y, controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y);
    }

    public CubicSegment() {
        // All three points start at the origin.
        this(new PointF(), new PointF(), new PointF());
    }

    /**
     * The given PointF objects are kept by reference, so later changes to them show up here.
     */
    public CubicSegment(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.vertex = vertex;
    }
}
