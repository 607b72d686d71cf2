/*
 * Draws the scanning overlay and its animation. It fills the view with the mask color, punches a
 * square hole the size of the activity's viewfinder view, and slides a scan-line drawable down
 * inside that hole. The line moves 9 pixels per frame and wraps back above the top once it passes
 * the bottom. Drawing is skipped until setCameraManager gives it a camera manager. Each frame
 * schedules the next repaint of only the frame area, about 10 ms later.
 */
package com.platform.account.zxing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.heytap.usercenter.R;

import scanner.CameraManager;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser scanner animation.
 * 1.全透明的矩阵，用作预览button
 */
public final class ViewfinderView extends View {

    /**
     * 中间滑动线的最顶端位置
     */
    public int scanLineOffset = 0;

    /**
     * Shared between the mask fill and the hole, so its xfermode is switched on for the hole and
     * cleared afterwards.
     */
    public final Paint maskPaint;
    public CameraManager cameraManager;
    public final PorterDuffXfermode xferMode;
    public final int maskColor;
    /**
     * Reused for two purposes in each draw: first the hole rectangle, later the clip rectangle
     * grown by 1 pixel.
     */
    public final RectF frameRect;
    public final RectF frameBorderRect;
    public final Drawable scanLineDrawable;
    /**
     * Zero means not computed yet; it is filled lazily on the first draw.
     */
    public int scanLineLength;
    public final Path clipPath;
    public final Paint borderPaint;
    public final float borderWidth;

    public ViewfinderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        Resources resources = getResources();

        // Initialize these once for performance rather than calling them every time in onDraw().
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskColor = resources.getColor(R.color.ac_transparent);
        // SRC_OUT keeps the destination only where the source is not drawn, so drawing the frame
        // clears the mask there.
        xferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        frameRect = new RectF();
        frameBorderRect = new RectF();
        scanLineDrawable = getResources().getDrawable(R.drawable.third_zxing_scaning_blue);

        //圆角矩形的裁剪区域
        clipPath = new Path();

        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(resources.getColor(R.color.ac_color_white));
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(50);

        //圆角矩形边框的画笔
        float mdpi = 0.5f;
        // Rounded dp to pixels; at density 3 this gives (int)(6 + 0.5) = 6 pixels.
        borderWidth = (int) (2 * context.getResources().getDisplayMetrics().density + mdpi);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.TRANSPARENT);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(final Canvas canvas) {
        // Drawing, and so the repaint loop started at the end of onDraw, does not begin until a
        // camera manager is set.
        if (cameraManager == null) {
            // Not ready to draw as we have no viewfinder rect, yet.
            return;
        }
        // 获取预览区域的宽高，确保和预览区域大小一致
        View viewButton = ((AcCaptureActivity) getContext()).viewfinderView;
        // The frame starts at 0,0 and takes the viewfinder view's size, so the hole sits at the
        // top-left corner.
        final Rect frame = new Rect(0, 0, viewButton.getWidth(), viewButton.getHeight());
        int width = getWidth();
        int height = getHeight();

        canvas.save();

        // 画阴影在取景框的四边，作为剪影
        maskPaint.setColor(maskColor);
        canvas.drawRect(0, 0, width, height, maskPaint);

        //取景框镂空
        maskPaint.setXfermode(xferMode);
        maskPaint.setColor(Color.TRANSPARENT);
        frameRect.set(frame);
        // Grows the frame by half the border width minus 1 on each side; with borderWidth 6, left
        // becomes 0 - 3 + 1 = -2.
        frameBorderRect.set(frameRect.left - (borderWidth / 2) + 1, frameRect.top - (borderWidth / 2) + 1, frameRect.right + (borderWidth / 2) - 1, frameRect.bottom + (borderWidth / 2) - 1);
        borderPaint.setXfermode(xferMode);
        // A radius of 0 makes these plain rectangles despite drawRoundRect.
        canvas.drawRoundRect(frameRect, 0, 0, maskPaint);
        canvas.drawRoundRect(frameBorderRect, 0, 0, borderPaint);

        // Cleared here so that later uses of maskPaint in this draw are not affected by SRC_OUT.
        maskPaint.setXfermode(null);

        // 恢复副本
        canvas.restore();

        //绘制滑动线及设置动画
        int top = frame.top;
        int bottom = frame.bottom;
        int availableSpace = bottom - top;

        // At density 3 this gives (int)(86 * 3 + 0.5) = 258 pixels, computed only once.
        if (scanLineLength == 0) {
            float density = getContext().getResources().getDisplayMetrics().density;
            int scanLineLengthInDp = 86;
            scanLineLength = (int) (scanLineLengthInDp * density + 0.5f);
        }

        final int drawableXOffset = 9;
        // Steps 9 pixels per frame. With a 600 px frame, offset 594 gives 603 > 600, so the offset
        // resets to -258 and the line re-enters from above.
        if (scanLineOffset + drawableXOffset > availableSpace) {
            scanLineOffset = -scanLineLength;
        } else {
            scanLineOffset = scanLineOffset + drawableXOffset;
        }

        //保存当前画布的一个副本
        canvas.save();

        int left = frame.left;
        top = frame.top + scanLineOffset;
        int right = frame.right;
        bottom = frame.top + scanLineOffset + scanLineLength;

        scanLineDrawable.setBounds(left, top, right, bottom);

        clipPath.reset();

        int mdpi = 1;
        // The clip is 1 pixel larger than the frame on each side, and the drawable is clipped to
        // it, so it never shows outside the hole.
        frameRect.set(frame.left - mdpi, frame.top - mdpi, frame.right + mdpi, frame.bottom + mdpi);
        clipPath.addRoundRect(frameRect, 0, 0, Path.Direction.CCW);
        canvas.clipPath(clipPath);
        scanLineDrawable.draw(canvas);

        canvas.drawLine(0, top + scanLineLength, width, top + scanLineLength, maskPaint);

        // 恢复副本
        canvas.restore();

        // 因为取景框是固定的区域，因此这里可以给定刷新取景框的区域，而不需要重新绘制（提升绘制效率)
        postInvalidateDelayed(10, frame.left - 6, frame.top - 6, frame.right + 6, frame.bottom + 6);
    }

    /**
     * Once set, the next draw starts the overlay and its animation loop.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }


}
