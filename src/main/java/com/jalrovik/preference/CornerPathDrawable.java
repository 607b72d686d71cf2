/*
 * Draws a rounded rectangle that fills the drawable's bounds. Each draw builds a round-rect path
 * with cornerRadius into the shared path of ShapePathProvider's default instance, then paints it
 * with paint.
 */
package com.jalrovik.preference;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.jalrovik.drawable.AbstractShapeDrawable;
import com.jalrovik.shape.ShapePathBuilder;
import com.jalrovik.shape.ShapePathProvider;

public final class CornerPathDrawable extends AbstractShapeDrawable {
    /**
     圆角半径
     */
    public float cornerRadius;

    public Paint paint;

    public Path path;

    @Override
    public void draw(@NonNull Canvas canvas) {
        // path and paint must be set before the first draw, because a null path fails here.
        path.reset();
        ShapePathProvider pathProvider = ShapePathProvider.DefaultInstance.INSTANCE;
        Rect bounds = getBounds();
        RectF rect = new RectF(bounds);
        Path path = pathProvider.path;
        ShapePathBuilder.buildRoundRectPath(path, rect, cornerRadius);
        // From here on the field points at the provider's shared path, so the next draw resets
        // that shared object.
        this.path = path;
        canvas.drawPath(path, paint);
    }
}
