/*
 * Converts between dp and pixels and reads screen size and DPI from the context's display metrics.
 * It can also return Resources with font scaling forced to 1 and sets a bold-style typeface
 * depending on the OS version. The screen resolution string is computed once and cached in a
 * static field for the whole process.
 */
package com.platform.account.base.utils.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.OSVersionUtil;

import java.util.Objects;

public class DensityUtil {

    public static final String TAG = "DensityUtil";

    /**
     * 屏幕分辨率
     */
    private static String sResolution;

    /**
     * 根据手机的分辨率将dip值转成对应的px值
     */
    public static int dip2px(Context context, float dpValue) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * getScreenDendity(context) + 0.5f);
    }

    public static int getDPI(Context context) {
        Objects.requireNonNull(context, "context is null.");
        try {
            // The density bucket from the current display metrics, for example 480. The method
            // returns 0 if reading it throws.
            return context.getResources().getDisplayMetrics().densityDpi;
        } catch (Exception e) {
            AccountLogUtil.e("UCDeviceInfoUtil", e);
        }
        return 0;
    }

    public static Resources getFontNoScaleResource(Context mContext, Resources resources) {
        try {
            Configuration configuration = resources.getConfiguration();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            if (displayMetrics != null) {
                // Work is done only when the font scale is not 1 or scaledDensity differs from
                // density, meaning the system font size is currently in effect.
                if (configuration.fontScale != 1.0f || displayMetrics.scaledDensity != (float) displayMetrics.density * 1.0f) {
                    configuration.fontScale = 1.0f;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // On API 17 and later, a new configuration context supplies the returned
                        // Resources. The scaledDensity of the passed-in resources' metrics is also
                        // reset in place.
                        Context context = mContext.createConfigurationContext(configuration);
                        resources = context.getResources();
                        displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
                    } else {
                        // Before API 17, the passed-in Resources object itself is updated, and
                        // that same object is returned.
                        displayMetrics.scaledDensity = (float) displayMetrics.density * 1.0f;
                        resources.updateConfiguration(configuration, displayMetrics);
                    }
                }
            }
        } catch (Exception e) {
            AccountLogUtil.w("FontNoScale", e.getMessage());
        }
        return resources;
    }

    /**
     * 获取屏幕分辨率
     */
    public static String getResolution(Context mContext) {
        Objects.requireNonNull(mContext, "context is null.");
        // Computed on the first call only. Later calls return the cached "width*height" even after
        // rotation or a display change.
        if (sResolution == null) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            sResolution = dm.widthPixels + "*" + dm.heightPixels;
        }
        return sResolution;
    }

    private static float getScreenDendity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕dp高度
     */
    public static int getScreenHeightDp(Context context) {
        float density = getScreenDendity(context);
        // Pixels divided by density, truncated. For example, 2400 px at density 3.0 gives 800 dp.
        return (int) (context.getResources().getDisplayMetrics().heightPixels / density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕dp宽度
     */
    public static int getScreenWidthDp(Context context) {
        float density = getScreenDendity(context);
        return (int) (context.getResources().getDisplayMetrics().widthPixels / density);
    }

    public static void setSansTypeface(TextView textView, boolean mTitleStyleEnable) {
        // When the OS version code is below 12 and the device is not Android Q, bold is faked on
        // the paint. Otherwise sans-serif-medium is used for titles and the default typeface for
        // other text.
        if (OSVersionUtil.getOSVersionCode() < 12 && !OSVersionUtil.hasQ()) {
            textView.getPaint().setFakeBoldText(mTitleStyleEnable);
            return;
        }
        Typeface sansSerifMediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        Typeface tf = mTitleStyleEnable ? sansSerifMediumTypeface : Typeface.DEFAULT;
        textView.setTypeface(tf);
    }

}
