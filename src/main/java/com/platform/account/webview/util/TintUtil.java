/*
 * Tints a drawable with one color. Calling mutate keeps the tint from spreading to other drawables
 * that share the same constant state.
 */
package com.platform.account.webview.util;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * 对图片进行着色
 */
public class TintUtil {

    private TintUtil() {
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        final Drawable clone = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(clone.mutate(), color);
        return clone;
    }
}
