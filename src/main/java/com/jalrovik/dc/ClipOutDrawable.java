/*
 * Shape drawable that can cut a rectangle out of what its base class draws. setClipBounds stores
 * the rectangle and invalidates only when it changes. drawShape then draws through a canvas with
 * that area clipped out.
 */
package com.jalrovik.dc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.jalrovik.zb.AbstractShapeDrawable;
import com.jalrovik.zb.ShapeState;

public final class ClipOutDrawable extends AbstractShapeDrawable {
    /**
     * Empty after construction, so nothing is cut out until setClipBounds gives a positive width
     * and height; for example, bounds 10,10,10,50 have zero width and still count as empty.
     */
    public final RectF clipRect;

    public ClipOutDrawable() {
        this((ShapeState) null);
    }

    // Draws everything except the clip rectangle, or all of it while the rectangle is empty.
    @Override
    public final void drawShape(Canvas canvas) {
        RectF rectF = this.clipRect;
        if (rectF.isEmpty()) {
            super.drawShape(canvas);
            return;
        }
        // save and restore bracket the clip so it does not stay on the canvas for later drawing.
        canvas.save();
        canvas.clipOutRect(rectF);
        super.drawShape(canvas);
        canvas.restore();
    }

    public final void setClipBounds(float left, float top, float right, float bottom) {
        RectF rectF = this.clipRect;
        // Comparing each edge first avoids an invalidate, and so a redraw, when the same bounds
        // are set again.
        if (left != rectF.left || top != rectF.top || right != rectF.right || bottom != rectF.bottom) {
            rectF.set(left, top, right, bottom);
            invalidateSelf();
        }
    }

    public ClipOutDrawable(ShapeState shapeState) {
        // A null state is replaced by a new ShapeState, so the base class always receives one.
        super(shapeState == null ? new ShapeState() : shapeState);
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(-1);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.clipRect = new RectF();
    }
}
