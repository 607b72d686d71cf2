package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable loading and tinting that works across API levels (vector drawables included).
 */
public final class NearDrawableUtil {
    private NearDrawableUtil() {
    }

    public static Drawable getCompatDrawable(Context context, int resId) {
        if (context == null || resId == 0) {
            return null;
        }
        return AppCompatResources.getDrawable(context, resId);
    }

    /** Loads the drawable that the styled attribute at {@code index} refers to, if any. */
    public static Drawable getCompatDrawable(Context context, TypedArray typedArray, int index) {
        if (typedArray == null || !typedArray.hasValue(index)) {
            return null;
        }
        int resId = typedArray.getResourceId(index, 0);
        if (resId != 0) {
            return getCompatDrawable(context, resId);
        }
        return typedArray.getDrawable(index);
    }

    /** Tints the drawable with one colour and returns the tinted (wrapped) drawable. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
