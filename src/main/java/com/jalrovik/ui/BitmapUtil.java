package com.jalrovik.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap conversions.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * The bitmap as PNG bytes (lossless, so an avatar keeps its transparency); an empty array for
     * a null or recycled bitmap.
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * The adaptive icon drawn into a bitmap of its intrinsic size: background layer first, then
     * the foreground layer.
     */
    public static Bitmap fromAdaptiveIcon(AdaptiveIconDrawable drawable) {
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable background = drawable.getBackground();
        if (background != null) {
            background.setBounds(0, 0, width, height);
            background.draw(canvas);
        }
        Drawable foreground = drawable.getForeground();
        if (foreground != null) {
            foreground.setBounds(0, 0, width, height);
            foreground.draw(canvas);
        }
        return bitmap;
    }
}
