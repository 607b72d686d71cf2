/*
 * Static helpers that read one attribute from a Context's theme as a color, color state list,
 * pixel size, float or drawable, plus one that picks an Activity theme from candidates. Each
 * reader resolves the attribute into a fresh TypedValue or a one-element TypedArray that it
 * recycles. The shorter overloads delegate to the longer ones, and no state is kept between calls.
 */
package com.heytap.nearx.uikit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.annotation.StyleRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.nearx.uikit.R;

import kotlin.NotImplementedError;

public final class NearThemeUtil {
    public static final NearThemeUtil INSTANCE = new NearThemeUtil();

    private NearThemeUtil() {
    }

    public static final int getAttrColor(Context context, int attr) {
        // Falls back to 0, fully transparent, when the theme does not define the attribute.
        return getAttrColor(context, attr, 0);
    }

    public static final ColorStateList getAttrColorStateList(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        // Passing true follows references, so resourceId names the final color resource rather
        // than an intermediate attribute.
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return ContextCompat.getColorStateList(context, typedValue.resourceId);
    }

    public static final int getAttrDimen(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        int data = typedValue.data;
        Resources resources = context.getResources();
        // data is read as a packed complex dimension, so the attribute must hold a dimension; for
        // example, 8dp at density 2.0 gives 16 pixels, rounded to an int.
        return TypedValue.complexToDimensionPixelSize(data, resources.getDisplayMetrics());
    }

    public static final Drawable getAttrDrawable(Context context, int attr) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{attr});
        Drawable attrDrawable = getAttrDrawable(context, obtainStyledAttributes, 0);
        obtainStyledAttributes.recycle();
        return attrDrawable;
    }

    public static final float getAttrFloatValue(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        // getFloat reinterprets the raw data bits, so the attribute has to hold a float value.
        return typedValue.getFloat();
    }

    public static final int getCustomAccentColor(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getAttrColor(context, R.attr.nxColorPrimary);
        }
        throw new NotImplementedError("An operation is not implemented: " + ("VERSION.SDK_INT < M"));
    }

    // With several candidates, applies each in turn and keeps the first whose theme type matches NearManager's.
    public static final void setTheme(Activity activity, @StyleRes int... activityThemeResIds) {
        // A lone candidate is set directly without checking its theme type.
        if (activityThemeResIds.length == 1) {
            activity.setTheme(activityThemeResIds[0]);
            return;
        }
        for (int themeResId : activityThemeResIds) {
            // Each probed style is layered onto the live theme with force, so a rejected candidate
            // leaves its values applied; an empty array or no match means setTheme is never
            // called.
            activity.getTheme().applyStyle(themeResId, true);
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.NearThemeTypePleaseDoNotModify, typedValue, true);
            if (NearManager.INSTANCE.getThemeType() == typedValue.data) {
                activity.setTheme(themeResId);
                return;
            }
        }
    }

    public static final int getAttrColor(Context context, int attr, int defaultColor) {
        int[] attrs = {attr};
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attrs);
        int color = obtainStyledAttributes.getColor(0, defaultColor);
        obtainStyledAttributes.recycle();
        return color;
    }

    public static final Drawable getAttrDrawable(Context context, TypedArray typedArray, int index) {
        TypedValue peekValue = typedArray.peekValue(index);
        // Type 2 is TypedValue.TYPE_ATTRIBUTE, an unresolved attribute reference; that case, a
        // missing value or a zero resource id yields null instead of a drawable.
        if (!(peekValue == null || peekValue.type == 2 || peekValue.resourceId == 0)) {
            return AppCompatResources.getDrawable(context, peekValue.resourceId);
        }
        return null;
    }
}
