/*
 * Paints a card background as an anti-aliased rounded rectangle whose colour follows the drawable
 * state. Each bounds change goes through updateBounds, which fills a float rectangle for drawing
 * and an int rectangle for the outline. When insetForPadding is set, it shrinks both by the
 * CardMath insets, rounded up. The padding and inset setters only store fields, so the caller must
 * call updateBounds, or set the bounds again, before the next draw reflects them.
 */
package com.jalrovik.s6;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card background: a rounded rectangle filled with the background colour. With
 * insetForPadding the rectangle is drawn inside the shadow inset ({@link CardMath}); with
 * insetForRadius that inset also leaves room for the corners.
 */
public class CardDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF boundsF = new RectF();
    private final Rect boundsI = new Rect();
    private float radius;
    private float padding;
    private boolean insetForPadding = false;
    private boolean insetForRadius = true;
    private ColorStateList background;

    public CardDrawable(ColorStateList backgroundColor, float radius) {
        this.radius = radius;
        // A null colour list falls back to a list holding only colour 0, which is fully
        // transparent, so background is never null afterwards.
        this.background = backgroundColor == null ? ColorStateList.valueOf(0) : backgroundColor;
        // The first colour is taken from the current state here, because onStateChange runs only
        // on later state changes.
        paint.setColor(background.getColorForState(getState(), background.getDefaultColor()));
    }

    public float getRadius() {
        return radius;
    }

    public float getPadding() {
        return padding;
    }

    /**
     * Changes nothing that is drawn until updateBounds runs again.
     */
    public void setPadding(float padding) {
        this.padding = padding;
    }

    public boolean getInsetForPadding() {
        return insetForPadding;
    }

    public void setInsetForPadding(boolean insetForPadding) {
        this.insetForPadding = insetForPadding;
    }

    public boolean getInsetForRadius() {
        return insetForRadius;
    }

    public void setInsetForRadius(boolean insetForRadius) {
        this.insetForRadius = insetForRadius;
    }

    /** Recomputes the drawn rectangle from {@code bounds}, or from the current bounds when null. */
    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        boundsI.set(bounds);
        if (insetForPadding) {
            float vInset = CardMath.calculateVerticalPadding(padding, radius, insetForRadius);
            float hInset = CardMath.calculateHorizontalPadding(padding, radius, insetForRadius);
            // Math.ceil rounds the insets up, so the card never reaches into the shadow area, and
            // Rect.inset shrinks both sides of each axis. For example, bounds (0,0,100,60) with
            // hInset 3.2 and vInset 5.0 become (4,5,96,55).
            boundsI.inset((int) Math.ceil(hInset), (int) Math.ceil(vInset));
            // The float rectangle is copied from the rounded int one, so the drawn shape and the
            // outline match.
            boundsF.set(boundsI);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void getOutline(Outline outline) {
        // The outline uses the same inset rectangle and radius as draw, so the system shadow
        // follows the visible card.
        outline.setRoundRect(boundsI, radius);
    }

    @Override
    public boolean isStateful() {
        return background.isStateful() || super.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        int newColor = background.getColorForState(stateSet, background.getDefaultColor());
        // Returns true only when the resolved colour changed, so a state change that keeps the
        // colour does not cause a redraw.
        if (newColor != paint.getColor()) {
            paint.setColor(newColor);
            return true;
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is reported whatever the colour, because the pixels outside the rounded
        // corners and any inset are left transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
