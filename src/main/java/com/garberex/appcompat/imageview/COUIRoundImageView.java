/*
 * Draws the image through a clip path that is rebuilt on every draw from the current size,
 * padding, shape type and corner radius, then optionally strokes the same path as a border. Each
 * setter stores its value and invalidates, so the change shows on the next draw.
 */
package com.garberex.appcompat.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view clipped to a circle (type 0) or to a rounded rectangle (type 1, corner radius
 * from {@link #setBorderRectRadius(int)}), with an optional thin border.
 */
public class COUIRoundImageView extends AppCompatImageView {
    /**
     * Any type value other than TYPE_CIRCLE, not only TYPE_ROUND_RECT, takes the rounded-rectangle
     * branch in buildPath.
     */
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND_RECT = 1;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type = TYPE_CIRCLE;
    private int borderRectRadius;
    private boolean hasBorder;

    public COUIRoundImageView(Context context) {
        this(context, null);
    }

    public COUIRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is half a dp but never below one pixel: at density 3 it is 1.5 px, while at
        // density 1.5 it would be 0.75 and is raised to 1.
        borderPaint.setStrokeWidth(Math.max(1f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                getResources().getDisplayMetrics())));
        borderPaint.setColor(Color.argb(0x1A, 0, 0, 0));
        borderRectRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public int getType() {
        return type;
    }

    public void setBorderRectRadius(int radius) {
        borderRectRadius = radius;
        invalidate();
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
        invalidate();
    }

    private void buildPath() {
        // The content area lies inside the padding, so a 120x80 view with 10 px padding gives
        // 100x60, and a circle then gets radius 30 around its centre.
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.reset();
        if (type == TYPE_CIRCLE) {
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            clipPath.addCircle(bounds.centerX(), bounds.centerY(), radius, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, borderRectRadius, borderRectRadius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildPath();
        // The clip applies only to the image drawing, and the canvas is restored before the border
        // so the outer half of the centred stroke is not cut off.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
        if (hasBorder) {
            canvas.drawPath(clipPath, borderPaint);
        }
    }
}
