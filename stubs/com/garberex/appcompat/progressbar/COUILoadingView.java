// Stand-in for the loading spinner of the phone maker's widget kit (COUILoadingView, not served by
// any registry). It is a plain View that draws a faint circle and an arc turning round it while
// the view is shown and attached, in the theme's accent colour.
package com.garberex.appcompat.progressbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class COUILoadingView extends View {

    private static final float DEFAULT_SIZE_DP = 24f;
    private static final float STROKE_DP = 2.5f;
    private static final float SWEEP_DEGREES = 90f;
    private static final long TURN_DURATION_MS = 1000L;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final int defaultSize;
    private ValueAnimator turn;
    private float startAngle;

    public COUILoadingView(Context context) {
        this(context, null);
    }

    public COUILoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUILoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        defaultSize = Math.round(DEFAULT_SIZE_DP * density);
        int color = accentColor(context);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(STROKE_DP * density);
        arcPaint.setColor(color);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(STROKE_DP * density);
        circlePaint.setColor(color);
        circlePaint.setAlpha(0x33);
    }

    private static int accentColor(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        try {
            return a.getColor(0, 0xFF2AD181);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = arcPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawOval(bounds, circlePaint);
        canvas.drawArc(bounds, startAngle, SWEEP_DEGREES, false, arcPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTurning();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateTurning();
    }

    private void updateTurning() {
        if (isAttachedToWindow() && isShown()) {
            startTurning();
        } else {
            stopTurning();
        }
    }

    private void startTurning() {
        if (turn != null) {
            return;
        }
        turn = ValueAnimator.ofFloat(0f, 360f);
        turn.setDuration(TURN_DURATION_MS);
        turn.setRepeatCount(ValueAnimator.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        turn.addUpdateListener(animation -> {
            startAngle = (Float) animation.getAnimatedValue() - 90f;
            invalidate();
        });
        turn.start();
    }

    private void stopTurning() {
        if (turn != null) {
            turn.cancel();
            turn = null;
        }
    }
}
