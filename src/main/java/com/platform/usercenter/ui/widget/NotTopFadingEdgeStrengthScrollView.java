/*
 * A NestedScrollView that reports zero strength for both built-in fading edges, then paints its
 * own gradient band at the visible bottom after normal drawing. The band blends an opaque copy of
 * the half_screen_gradient_color resource at the bottom into a fully transparent copy at the top.
 * Its height follows the bottom-edge strength the parent class would have used.
 */
package com.platform.usercenter.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.platform.usercenter.account.cloud.R;

/*
    Disables the built-in fading edges and draws its own bottom gradient edge instead.
*/
public class NotTopFadingEdgeStrengthScrollView extends NestedScrollView {

    private GradientDrawable edgeDrawable;

    public NotTopFadingEdgeStrengthScrollView(@NonNull final Context context) {
        super(context);
        init();
    }

    public NotTopFadingEdgeStrengthScrollView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NotTopFadingEdgeStrengthScrollView(@NonNull final Context context,
                                              @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        initGradient();
    }

    private void initGradient() {
        // Forces the alpha to full and then to zero, so for a colour of 0x80FFFFFF the gradient
        // runs from 0xFFFFFFFF to 0x00FFFFFF; BOTTOM_TOP puts the first colour at the bottom.
        final int startColor = getSolidGradientColor() | 0xff000000;
        final int endColor = getSolidGradientColor() & 0x00ffffff;
        int[] colors = new int[]{startColor, endColor};
        edgeDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                colors);
        edgeDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /**
     * Both overrides return 0 so the framework draws no fade; drawBottomEdge calls the super
     * versions to get the real strength.
     */
    @Override
    protected float getTopFadingEdgeStrength() {
        return 0f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return 0f;
    }

    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        drawBottomEdge(canvas);
    }

    private void drawBottomEdge(final Canvas canvas) {
        // Draws only when vertical fading edges are enabled and the band would be more than 1
        // pixel tall, e.g. strength 0.5 with a 40-pixel edge length gives a 20-pixel band.
        if (isVerticalFadingEdgeEnabled() && super.getBottomFadingEdgeStrength() * getVerticalFadingEdgeLength() > 1.f) {
            // getScrollY is added because the canvas in draw uses scrolled content coordinates,
            // which keeps the band at the visible bottom.
            final int top = getScrollY() + getHeight() - (int) (super.getBottomFadingEdgeStrength() * getVerticalFadingEdgeLength());
            final int bottom = getScrollY() + getHeight();
            edgeDrawable.setBounds(0, top, getWidth(), bottom);
            edgeDrawable.draw(canvas);
        }
    }


    /**
     * get solid half-screen gradient color
     *
     * @return int color
     */
    public int getSolidGradientColor() {
        // With no context this returns 0, which gives a gradient from opaque black to transparent
        // black.
        return getContext() != null ? getContext().getResources().getColor(R.color.half_screen_gradient_color) : 0;
    }
}
