package com.jalrovik.helper;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

/**
 * Backgrounds drawn in code for labels of the credits pages.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /**
     * A rectangle with the given corner radii (px, clockwise from top left), filled from
     * {@code startColor} to {@code endColor} (one solid colour when {@code startColor} is null),
     * with a stroke of {@code strokeWidth} px in {@code strokeColor}. Colours are "#RRGGBB" or
     * "#AARRGGBB" text; one that does not parse is left out.
     */
    public static GradientDrawable createGradient(int strokeWidth, float topLeft, float topRight,
                                                  float bottomRight, float bottomLeft, int strokeColor,
                                                  String startColor, String endColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        Integer end = parse(endColor);
        Integer start = parse(startColor);
        if (start != null && end != null) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(new int[]{start, end});
        } else if (end != null) {
            drawable.setColor(end);
        } else if (start != null) {
            drawable.setColor(start);
        }
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }

    private static Integer parse(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
