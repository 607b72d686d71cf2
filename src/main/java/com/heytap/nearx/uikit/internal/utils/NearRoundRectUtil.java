package com.heytap.nearx.uikit.internal.utils;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Builds rounded-rectangle outlines for the widget kit (red dots, badges). The corner radius is
 * clamped to half the shorter side, so a radius of half the height gives a pill or a circle.
 */
public final class NearRoundRectUtil {

    private static volatile NearRoundRectUtil sInstance;

    private NearRoundRectUtil() {
    }

    public static NearRoundRectUtil getInstance() {
        if (sInstance == null) {
            synchronized (NearRoundRectUtil.class) {
                if (sInstance == null) {
                    sInstance = new NearRoundRectUtil();
                }
            }
        }
        return sInstance;
    }

    /** A new closed path tracing rect with the given corner radius. */
    public Path getPath(RectF rect, float radius) {
        Path path = new Path();
        float r = Math.max(0f, Math.min(radius, Math.min(rect.width(), rect.height()) / 2f));
        path.addRoundRect(rect, r, r, Path.Direction.CW);
        return path;
    }
}
