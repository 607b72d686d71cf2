// Stand-in for the gradient-backed linear layout of the phone maker's older (NearX) widget kit (not
// served by any registry). It is a LinearLayout that paints a top-to-bottom gradient behind its
// children, from the colours and stop positions last set.
package com.heytap.nearx.uikit.internal.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ColorGradientLinearLayout extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] colors;
    private float[] positions;

    public ColorGradientLinearLayout(Context context) {
        this(context, null);
    }

    public ColorGradientLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorGradientLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * colors run from the top edge to the bottom edge, each at its stop in positions (0 to 1);
     * positions may be null for evenly spaced stops.
     */
    public void setColorsAndPosition(int[] colors, float[] positions) {
        this.colors = colors == null ? null : colors.clone();
        this.positions = positions == null ? null : positions.clone();
        updateShader(getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader(h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paint.getShader() != null) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        super.onDraw(canvas);
    }

    private void updateShader(int height) {
        if (colors == null || colors.length < 2 || height <= 0) {
            paint.setShader(null);
            return;
        }
        float[] stops = positions != null && positions.length == colors.length ? positions : null;
        paint.setShader(new LinearGradient(0, 0, 0, height, colors, stops, Shader.TileMode.CLAMP));
    }
}
