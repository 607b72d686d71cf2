/*
 * Draws a row of filled dots, one per page, centred in the view, with the current page's dot in
 * the selected colour. onMeasure sizes the view from the dot radius, the spacing and the count
 * plus padding, and onDraw centres the row horizontally and vertically. setTotalCount and
 * setCurrentPosition change which dot is highlighted and redraw. Under RTL the position is
 * mirrored against the count.
 */
package com.platform.usercenter.vip.ui.home.dynamic.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import com.platform.usercenter.utils.RtlUtil;
import com.platform.usercenter.vip.R;

/**
 * 首页分页标签
 */
@Keep
public class PageIndicator extends View {
    /**
     * mDotSize acts as a radius, so each dot is twice this value wide.
     */
    private static final int DEFAULT_CIRCLE_RADIUS = 6;
    private static final int DEFAULT_CIRCLE_SPACING = 6;
    private static final int DEFAULT_CURRENT_POSITION = 0;
    private static final int DEFAULT_TOTAL_SIZE = 0;

    private final Paint mPaint;
    private int mSelectedColor;
    private int mNormalColor;
    private int mDotSize;// dot大小，6
    private int mDotSpacing;// 点与点之间的间隙，6
    private int mTotalCount;// 总数量
    private int mCurrentPosition;// 当前位置

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defAttrStyle) {
        super(context, attrs, defAttrStyle);

        // Size and spacing are read with getInt and used directly as pixels; both default to 6.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.vip_indicator, defAttrStyle, 0);
        mSelectedColor = a.getColor(R.styleable.vip_indicator_vip_selected_color, getResources().getColor(R.color.ucvip_portal_8c000000_8cffffff));
        mNormalColor = a.getColor(R.styleable.vip_indicator_vip_normal_color, getResources().getColor(R.color.ucvip_portal_4d000000_4dffffff));
        mDotSize = a.getInt(R.styleable.vip_indicator_vip_dot_size, DEFAULT_CIRCLE_RADIUS);
        mDotSpacing = a.getInt(R.styleable.vip_indicator_vip_dot_spacing, DEFAULT_CIRCLE_SPACING);
        a.recycle();
        mTotalCount = DEFAULT_TOTAL_SIZE;
        mCurrentPosition = DEFAULT_CURRENT_POSITION;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Dot diameter plus vertical padding. Example: radius 6 with no padding gives 12.
        int result = mDotSize * 2 + getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the larger of content and spec, so the view never shrinks below the dots;
        // AT_MOST clamps down to the limit; UNSPECIFIED keeps the content size.
        if (specMode == MeasureSpec.EXACTLY) {
            // specMode是MeasureSpec.EXACTLY，则自定义的控件至少需要多大的空间(测量前)
            result = Math.max(result, specSize);
        } else if (specMode == MeasureSpec.AT_MOST) {
            // specMode是MeasureSpec.AT_MOST，表示赋予一个最大的限制，看实际情况
            result = Math.min(result, specSize);
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Each dot after the first adds spacing plus a diameter. Example: 3 dots, radius 6,
        // spacing 6 gives 2 × 18 + 12 = 48 plus padding.
        int result = (mTotalCount - 1) * (mDotSpacing + mDotSize * 2) + mDotSize * 2 + getPaddingLeft() + getPaddingRight();
        if (specMode == MeasureSpec.EXACTLY) {
            result = Math.max(result, specSize);
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cx = getWidth() / 2;//绘制第一个圆形开始坐标.x
        int cy = getHeight() / 2;// 绘制第一个圆形开始坐标.y
        // spacingX ends up as the centre x of the first dot and then steps along the row.
        int spacingX = mDotSize;// 绘制第一个圆形左边间距
        // Top edge of every dot, which centres the row vertically.
        int spacingY = cy - mDotSize; // 绘制第一个圆形上面间距

        // 绘制多个圆形
        if (mTotalCount % 2 == 0) {
            // The first centre is moved left by half the row span. Example: 4 dots, step 18, cx
            // 100 gives 73, so the centres are 73, 91, 109 and 127. For 3 dots the odd branch
            // gives 82, so the centres are 82, 100 and 118.
            spacingX = (cx - (int) ((mTotalCount - 1) * 1.0 / 2 * (mDotSpacing + mDotSize * 2)));
        } else {
            spacingX = (cx - ((mTotalCount / 2) * (mDotSpacing + mDotSize * 2)));
        }

        // The paint is reset at the start because the colour setters may leave it on the selected
        // colour.
        mPaint.setColor(mNormalColor);
        for (int i = 0; i < mTotalCount; i++) {
            if (i == mCurrentPosition) {
                mPaint.setColor(mSelectedColor);
            } else {
                // Switches back to the normal colour for dots after the selected one.
                if (mPaint.getColor() == mSelectedColor) {
                    mPaint.setColor(mNormalColor);
                }
            }
            canvas.drawOval(new RectF(spacingX - mDotSize, spacingY, spacingX + mDotSize,
                    spacingY + mDotSize * 2), mPaint);
            spacingX = spacingX + mDotSpacing + mDotSize * 2;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * 当前位置.
     */
    public void setCurrentPosition(int currentPosition) {
        // The mirror uses the count at call time, so setTotalCount must come first. Example: 5
        // dots with position 1 in RTL selects index 3.
        boolean isRtl = RtlUtil.isRtl();
        if (isRtl) {
            mCurrentPosition = mTotalCount - currentPosition - 1;
        } else {
            this.mCurrentPosition = currentPosition;
        }
        invalidate();
    }

    /**
     * 设置圆点大小.
     */
    public void setDotSize(int dotSize) {
        // No invalidate or requestLayout here, so the change shows on the next measure and draw.
        this.mDotSize = dotSize;
    }

    /**
     * 设置圆点之间的间距.
     */
    public void setDotSpacing(int dotSpacing) {
        this.mDotSpacing = dotSpacing;
    }

    /**
     * 设置未选中的颜色.
     */
    public void setNormalColor(int color) {
        this.mNormalColor = color;
        // The paint colour set here is overwritten at the start of the next onDraw.
        mPaint.setColor(color);
    }

    /**
     * 设置选中的颜色.
     */
    public void setSelectedColor(int color) {
        this.mSelectedColor = color;
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置总数.
     */
    public void setTotalCount(int totalCount) {
        int oldCount = mTotalCount;
        // Counts below 1 are ignored and the previous count stays.
        if (totalCount < 1) {
            return;
        }
        // When shrinking, a position that equals the new count is pulled onto the last dot.
        // Example: going from 5 to 4 with position 4 gives 3.
        if (totalCount < oldCount && mCurrentPosition == totalCount) {
            mCurrentPosition = totalCount - 1;
        }
        this.mTotalCount = totalCount;
        invalidate();
    }
}
