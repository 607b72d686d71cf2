/*
 * Rounded-rectangle shape that resets its corner radii on every bounds change to half the shorter
 * side. For example, 200 by 60 bounds give radius 30 and a pill shape.
 */
package com.platform.usercenter.utils;

import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class NearTextPressMaskDrawable extends ShapeDrawable {

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        float d = Math.min(bounds.right - bounds.left, bounds.bottom - bounds.top) / 2.0F;
        float[] round = {d, d, d, d, d, d, d, d};
        setShape(new RoundRectShape(round, null, null));
    }
}
