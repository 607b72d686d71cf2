// Stand-in for the page indicator of the phone maker's widget kit (COUIPageIndicatorKit, not
// served by any registry). It is a plain View that draws one dot per page, the current page's dot
// in full colour and the others faded.
package com.garberex.appcompat.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class COUIPageIndicatorKit extends View {

    /** Dot diameter, in dp. */
    public static final int X0 = 6;

    private static final int GAP_DP = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int color;

    public COUIPageIndicatorKit(Context context) {
        this(context, null);
    }

    public COUIPageIndicatorKit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIPageIndicatorKit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        try {
            color = a.getColor(0, 0xFF2AD181);
        } finally {
            a.recycle();
        }
    }

    private int pageCount = 1;
    private int currentPage;

    /** Sets how many dots are drawn (at least one). */
    public void setDotsCount(int count) {
        pageCount = Math.max(1, count);
        currentPage = Math.min(currentPage, pageCount - 1);
        requestLayout();
        invalidate();
    }

    /** Marks the dot of the given page as the current one. */
    public void setCurrentPosition(int position) {
        currentPage = Math.max(0, Math.min(position, pageCount - 1));
        invalidate();
    }

    private int dotCount() {
        return pageCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = dotCount();
        int dot = Math.round(X0 * density);
        int gap = Math.round(GAP_DP * density);
        int width = getPaddingLeft() + getPaddingRight() + n * dot + (n - 1) * gap;
        int height = getPaddingTop() + getPaddingBottom() + dot;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = dotCount();
        float dot = X0 * density;
        float gap = GAP_DP * density;
        float total = n * dot + (n - 1) * gap;
        float x = (getWidth() - total) / 2f + dot / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < n; i++) {
            paint.setColor(color);
            paint.setAlpha(i == currentPage ? 0xFF : 0x4D);
            canvas.drawCircle(x, y, dot / 2f, paint);
            x += dot + gap;
        }
    }
}
