package com.jalrovik.uiutils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Resources of the legacy account screens, which keep their text size fixed: the user's font
 * scale is not applied.
 */
public final class DimenUtil {

    private static final String TAG = "DimenUtil";

    /** Adapted resources per base resources, with the base configuration they were made from. */
    private static final Map<Resources, Object[]> CACHE = new WeakHashMap<>();

    private DimenUtil() {
    }

    /**
     * The given resources with a font scale of 1; the resources are returned unchanged when they
     * already use it or cannot be adapted.
     */
    public static Resources adaptResources(Context context, Resources res) {
        if (context == null || res == null) {
            return res;
        }
        try {
            Configuration configuration = res.getConfiguration();
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            if (displayMetrics != null && (configuration.fontScale != 1.0f
                    || displayMetrics.scaledDensity != displayMetrics.density)) {
                synchronized (CACHE) {
                    Object[] cached = CACHE.get(res);
                    if (cached != null && configuration.equals(cached[0])) {
                        return (Resources) cached[1];
                    }
                    Configuration fixed = new Configuration(configuration);
                    fixed.fontScale = 1.0f;
                    Resources adapted = context.createConfigurationContext(fixed).getResources();
                    adapted.getDisplayMetrics().scaledDensity = adapted.getDisplayMetrics().density;
                    CACHE.put(res, new Object[]{new Configuration(configuration), adapted});
                    return adapted;
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "adaptResources: " + e);
        }
        return res;
    }

    /** Whether the UI is in light (day) mode. */
    public static boolean isLightMode(Context context) {
        return com.jalrovik.util.DimenUtil.isLightMode(context);
    }
}
