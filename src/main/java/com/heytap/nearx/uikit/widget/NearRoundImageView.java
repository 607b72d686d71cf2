/*
 * Clips the image view's drawing to a circle or to a rounded rectangle inside the padding. The
 * clip path is rebuilt on every draw from the current size, padding, type and radius. Inside the
 * clip, a translucent placeholder is painted when there is no drawable and hasDefaultPic is set,
 * and then the image is drawn as usual. Once the clip is restored, the border is stroked along the
 * same path. The setters only store their value and invalidate.
 */
package com.heytap.nearx.uikit.widget;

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
 * from {@link #setBorderRectRadius(int)}), with an optional thin border. While it has
 * no image, it can show a light grey placeholder.
 */
public class NearRoundImageView extends AppCompatImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND_RECT = 1;

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Any value other than TYPE_CIRCLE gets the rounded-rectangle shape.
     */
    private int type = TYPE_CIRCLE;
    private int borderRectRadius;
    private boolean hasBorder;
    private boolean hasDefaultPic = true;
    private final Paint placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NearRoundImageView(Context context) {
        this(context, null);
    }

    public NearRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 0.5dp is 1.5 px at density 3. Below density 2 the width is raised to 1 px, so the
        // hairline stays visible.
        borderPaint.setStrokeWidth(Math.max(1f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                getResources().getDisplayMetrics())));
        borderPaint.setColor(Color.argb(0x1A, 0, 0, 0));
        // The cast truncates; for example, 8dp at density 1.5 gives 12 px.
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

    /** Whether a light grey placeholder fills the shape while there is no image. */
    public void setHasDefaultPic(boolean hasDefaultPic) {
        this.hasDefaultPic = hasDefaultPic;
        invalidate();
    }

    private void buildPath() {
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        clipPath.reset();
        if (type == TYPE_CIRCLE) {
            // The circle uses the shorter side: a 100x60 content area gets a centred radius of 30,
            // and the rest of the image is clipped away.
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            clipPath.addCircle(bounds.centerX(), bounds.centerY(), radius, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, borderRectRadius, borderRectRadius, Path.Direction.CW);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildPath();
        // Keeping the save count lets restoreToCount remove exactly this clip, so the border drawn
        // later is not cut by it.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        // The placeholder is painted before super.onDraw, so an image would cover it. The clip
        // gives the rectangle its shape.
        if (hasDefaultPic && getDrawable() == null) {
            placeholderPaint.setColor(Color.argb(0x14, 0, 0, 0));
            canvas.drawRect(bounds, placeholderPaint);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
        if (hasBorder) {
            canvas.drawPath(clipPath, borderPaint);
        }
    }
}
