/*
 * Converts dp and sp values to pixels and keeps UI sizing fixed against the user's font-scale and
 * display-size settings. disabledDisplayDpiChange and getFontNoScaleResource reset the font scale
 * to 1 on a Resources object. The first also forces the density to the device's initial density,
 * which getDefaultDisplayDensity reads by reflection and caches in the static mDensityDpi. The
 * setXType helpers load a system font file when BuildFlags.osVersionCode is at least 12 and
 * otherwise use the default typeface.
 */
package com.platform.usercenter.account.newcommon.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.TextView;

import com.jalrovik.log.Logger2;
import com.jalrovik.os.BuildFlags;

import java.lang.reflect.Method;

public class DisplayUtils {
    private static final String TAG = "DisplayUtils";
    /**
     * Cached initial density; 0 means it has not been read yet, and it stays 0 after a failed
     * read, so the next call retries.
     */
    public static int mDensityDpi;

    /**
     * dp convert to px
     */
    public static int dip2px(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (pxValue * scale + 0.5f);
    }

    /**
     * sp convert to px
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale: 14 sp at scaledDensity 3.3 gives 46.2 +
        // 0.5, truncated to 46 px.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 去除font scale和dpi变化
     */
    public static Resources disabledDisplayDpiChange(Resources resources) {

        Configuration configuration = resources.getConfiguration();
        // From API 23 (M), the density is also set to the initial one and updateConfiguration runs
        // on every call; below that, it runs only when the font scale had to be reset.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (resources.getConfiguration().fontScale != 1f) {
                configuration.fontScale = 1f;
            }
            configuration.densityDpi = getDefaultDisplayDensity();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        } else {
            if (resources.getConfiguration().fontScale != 1f) {
                configuration.fontScale = 1f;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }

        return resources;
    }

    public static int getDefaultDisplayDensity() {
        if (mDensityDpi > 0) {
            return mDensityDpi;
        }
        try {
            // getWindowManagerService is static, so the receiver passed to invoke is ignored;
            // getInitialDisplayDensity is then called on the returned service for the default
            // display.
            Class clazz = Class.forName("android.view.WindowManagerGlobal");
            Method method = clazz.getMethod("getWindowManagerService");
            method.setAccessible(true);
            Object iwm = method.invoke(clazz);
            Method getInitialDisplayDensityMethod = iwm.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplayDensityMethod.setAccessible(true);
            Object densityDpi = getInitialDisplayDensityMethod.invoke(iwm, Display.DEFAULT_DISPLAY);
            mDensityDpi = (int) densityDpi;

            return (int) densityDpi;
        } catch (Exception e) {
            Logger2.logException(TAG, e);
        }

        // -1 signals failure; nothing is cached, so a later call tries the reflective read again.
        return -1;
    }

    public static Resources getFontNoScaleResource(Context context, Resources res) {
        try {
            Configuration configuration = res.getConfiguration();
            DisplayMetrics metrics = res.getDisplayMetrics();
            // Acts only when text is currently scaled, meaning the font scale is not 1 or
            // scaledDensity differs from density; otherwise res is returned as given.
            if (metrics != null && (configuration.fontScale != 1.0f || metrics.scaledDensity != metrics.density * 1.0f)) {
                configuration.fontScale = 1.0f;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // From API 17, the returned Resources comes from a new configuration context;
                    // scaledDensity on the original metrics is also reset to density times the
                    // now-1 font scale.
                    context = context.createConfigurationContext(configuration);
                    res = context.getResources();
                    metrics.scaledDensity = metrics.density * configuration.fontScale;
                } else {
                    metrics.scaledDensity = metrics.density * 1.0f;
                    res.updateConfiguration(configuration, metrics);
                }
            }
        } catch (Exception e) {

            Logger2.logWarning("FontNoScale", e.getMessage());
        }
        return res;
    }

    private static Typeface getXType(boolean bold) {
        // If loading the font file throws, the method falls through to Typeface.DEFAULT.
        try {
            if (bold) {
                return Typeface.createFromFile("/system/fonts/XType-Bold.otf");
            } else {
                return Typeface.createFromFile("/system/fonts/XType-Regular.otf");
            }
        } catch (Exception e) {
            // font file missing or unreadable: use the default typeface
        }
        return Typeface.DEFAULT;
    }

    public static void setXTypeBold(TextView view) {

        // Versions below 12 get the default typeface without reading any font file.
        view.setTypeface(BuildFlags.osVersionCode >= 12 ? getXType(true) : Typeface.DEFAULT);
    }

    public static void setXTypeRegular(TextView view) {

        view.setTypeface(BuildFlags.osVersionCode >= 12 ? getXType(false) : Typeface.DEFAULT);
    }

}
