package com.jalrovik.ui;

import android.graphics.Bitmap;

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
}
