/*
 * Draws a blurred rounded-rectangle shadow behind a RelativeLayout and its children. The
 * constructor reads the shadow attributes and then builds the paint from them. Each draw first
 * wraps the background in an InsetDrawable sized by the padding. It then paints the shadow over
 * the padding box, shifted by the dx and dy offsets, and finally lets the layout draw its
 * background and children on top.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.usercenter.account.R;

public class ShadowLayout extends RelativeLayout {
    /**
     * 阴影颜色
     */
    private int shadowColor = Color.argb(90, 0, 0, 0);
    /**
     * 阴影模糊半径
     */
    private float shadowBlur = 0;
    /**
     * Gets its color and blur only in setupShadowPaint, so later changes to shadowColor or
     * shadowBlur do not reach the drawn shadow.
     */
    private Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 阴影圆角半径
     */
    private float shadowRadius = 0;
    /**
     * root区域往 x 轴偏移量
     */
    private float shadowDx = 0;
    /**
     * root区域往 y 轴偏移量
     */
    private float shadowDy = 0;

    public ShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false);
        }
        // Must run before setupShadowPaint, which copies the attribute values just read into the
        // paint.
        readAttributes(context, attrs);
        setupShadowPaint();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Each attribute falls back to its field's initial value, and the dimensions come back
        // already converted to pixels.
        TypedArray ary = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        shadowColor = ary.getColor(R.styleable.ShadowLayout_shadow_color, shadowColor);
        shadowRadius = ary.getDimension(R.styleable.ShadowLayout_shadow_radius, shadowRadius);
        shadowBlur = ary.getDimension(R.styleable.ShadowLayout_shadow_blur, shadowBlur);
        shadowDx = ary.getDimension(R.styleable.ShadowLayout_shadow_dx, shadowDx);
        shadowDy = ary.getDimension(R.styleable.ShadowLayout_shadow_dy, shadowDy);
        ary.recycle();
    }

    private boolean applyBackgroundInset() {
        Drawable background = getBackground();
        // Wrapping is skipped once the background is already an InsetDrawable, so repeated draws
        // do not nest insets; a null background is left alone.
        if (background != null && !(background instanceof InsetDrawable)) {
            background = new InsetDrawable(background, getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
            setBackground(background);
            return true;
        }
        return false;
    }

    private void setupShadowPaint() {
        // Renders this view in software so the blur mask filter is applied on every platform
        // level, including those whose hardware renderer ignores it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setMaskFilter(new BlurMaskFilter(shadowBlur, BlurMaskFilter.Blur.NORMAL));
    }

    private RectF getRectF() {
        // Example: a 200x100 view with 10 px padding on every side, dx 0 and dy 4 gives the rect
        // (10, 14, 190, 94).
        return new RectF(getPaddingLeft() + shadowDx,
                getPaddingTop() + shadowDy,
                getWidth() - getPaddingRight() + shadowDx,
                getHeight() - getPaddingBottom() + shadowDy);
    }


    @Override
    public boolean isOpaque() {
        // Reports non-opaque so views behind this one are still drawn where the shadow and padding
        // leave them visible.
        return false;
    }

    @Override
    public void draw(Canvas canvas) {
        applyBackgroundInset();
        RectF rectF = getRectF();
        // The shadow is painted before super.draw, so the background and children cover it except
        // at the offset and blurred edges.
        canvas.drawRoundRect(rectF, shadowRadius, shadowRadius, shadowPaint);
        super.draw(canvas);
    }
}
