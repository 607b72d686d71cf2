package com.garberex.appcompat.button;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.jalrovik.view.LayoutListener;
import com.jalrovik.view.ViewAttachListener;

/**
 * A button with a rounded fill, an optional press animation and an optional maximum width. Helpers
 * can listen to its size changes (layout bounds) and to its text changes.
 */
public class COUIButton extends AppCompatButton {
    /** No press feedback. */
    public static final int ANIM_TYPE_NONE = 0;
    /** Shrinks the button a little while it is pressed. */
    public static final int ANIM_TYPE_SCALE = 1;

    /** The widest a limited button may get, in dp. */
    private static final int MAX_LIMITED_WIDTH_DP = 360;
    private static final float PRESS_SCALE = 0.92f;
    private static final long PRESS_DURATION = 200L;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF fillRect = new RectF();
    private int drawableRadius = -1;
    private int animType = ANIM_TYPE_SCALE;
    private boolean needLimitMaxWidth;
    private LayoutListener onSizeChangeListener;
    private ViewAttachListener onTextChangeListener;
    private ValueAnimator pressAnimator;

    public COUIButton(Context context) {
        this(context, null);
    }

    public COUIButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public COUIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Sets the fill corner radius in pixels; a negative value rounds the ends fully (half the
     * height).
     */
    public void setDrawableRadius(int radius) {
        drawableRadius = radius;
        invalidate();
    }

    public void setAnimType(int type) {
        animType = type;
        if (type == ANIM_TYPE_NONE) {
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    /** Limits the measured width to the large single-button width. */
    public void setNeedLimitMaxWidth(boolean need) {
        if (needLimitMaxWidth != need) {
            needLimitMaxWidth = need;
            requestLayout();
        }
    }

    public void setOnSizeChangeListener(LayoutListener listener) {
        onSizeChangeListener = listener;
    }

    public void setOnTextChangeListener(ViewAttachListener listener) {
        onTextChangeListener = listener;
    }

    /** Whether the text currently takes more than one line. */
    public boolean g() {
        return getLineCount() > 1;
    }

    /** Sets the text with the given buffer type; used where a text change is posted. */
    public static void a(COUIButton button, CharSequence text, BufferType type) {
        button.setText(text, type);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (onTextChangeListener != null) {
            onTextChangeListener.onViewAttached(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (needLimitMaxWidth) {
            int maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    MAX_LIMITED_WIDTH_DP, getResources().getDisplayMetrics());
            if (getMeasuredWidth() > maxWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && onSizeChangeListener != null) {
            onSizeChangeListener.onLayout(this, left, top, right, bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (animType == ANIM_TYPE_SCALE && isEnabled()) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                animateScale(PRESS_SCALE);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                animateScale(1f);
            }
        }
        return super.onTouchEvent(event);
    }

    private void animateScale(float target) {
        if (pressAnimator != null) {
            pressAnimator.cancel();
        }
        pressAnimator = ValueAnimator.ofFloat(getScaleX(), target);
        pressAnimator.setDuration(PRESS_DURATION);
        pressAnimator.addUpdateListener(animation -> {
            float scale = (float) animation.getAnimatedValue();
            setScaleX(scale);
            setScaleY(scale);
        });
        pressAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable background = getBackground();
        // A colour set through setBackgroundColor is drawn here as a rounded fill with the chosen
        // radius.
        if (background instanceof RoundedColorDrawable) {
            int color = ((ColorDrawable) background).getColor();
            if (!isEnabled()) {
                color = Color.argb(Color.alpha(color) / 2, Color.red(color), Color.green(color), Color.blue(color));
            }
            fillPaint.setColor(color);
            fillRect.set(0, 0, getWidth(), getHeight());
            float radius = drawableRadius < 0 ? getHeight() / 2f : drawableRadius;
            int saved = canvas.save();
            canvas.translate(getScrollX(), getScrollY());
            canvas.drawRoundRect(fillRect, radius, radius, fillPaint);
            canvas.restoreToCount(saved);
        }
        super.onDraw(canvas);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Kept as a ColorDrawable background and painted rounded in onDraw.
        super.setBackground(new RoundedColorDrawable(color));
    }

    /**
     * A colour background that the button paints itself (so corners follow the radius); the
     * drawable itself draws nothing.
     */
    private static final class RoundedColorDrawable extends ColorDrawable {
        RoundedColorDrawable(int color) {
            super(color);
        }

        @Override
        public void draw(Canvas canvas) {
            // Painted by COUIButton.onDraw with rounded corners.
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pressAnimator != null) {
            pressAnimator.cancel();
        }
    }
}
