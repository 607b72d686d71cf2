/*
 * Static helpers for the upgrade UI, with no shared state. They render a drawable to a bitmap,
 * apply a byte-wise XOR, build Resources that ignore the user's font scale, look up a version code
 * and check a system feature. They also convert to and from JSON with Gson, which AcUpgradeSpUtil
 * uses to store UpgradeInfo. Lookups and conversions log a failure and return a default instead of
 * throwing.
 */
package com.platform.account.upgrade.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.core.util.Preconditions;

import com.google.gson.Gson;

/**
 * 工具类
 */

public class AcUpgradeUtil {

    public static final String TAG = "UpgradeUtil";
    private static final String SELL_MODE = "";

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A drawable not reported as opaque needs an alpha channel and gets ARGB_8888, while an
        // opaque one uses RGB_565 at half the memory per pixel. Both intrinsic sizes must be
        // positive, because createBitmap rejects the -1 that a drawable without an intrinsic size
        // reports.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static String encrypt(String content, int key) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // Each byte in the platform-default encoding is XORed with the low 8 bits of key and then
        // decoded with the same charset.
        byte[] src = content.getBytes();
        for (int i = 0, len = src.length; i < len; ++i) {
            src[i] = (byte) (src[i] ^ key);
        }
        return new String(src);
    }

    /**
     * 使用非增项配置，获取不拿此app字体影响的Resource
     */
    public static Resources getFontNoScaleResource(Context context, Resources res) {
        try {
            Configuration configuration = res.getConfiguration();
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            // Example: fontScale 1.3 with density 3.0 gives scaledDensity 3.9, and this block
            // forces fontScale back to 1.0 and scaledDensity back to 3.0. The Configuration and
            // DisplayMetrics changed here are the objects that res returned. Any exception leaves
            // res as it was passed in.
            if ((displayMetrics != null) && (configuration.fontScale != 1.0f || displayMetrics.scaledDensity != displayMetrics.density * 1.0f)) {
                configuration.fontScale = 1.0f;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // From API 17 a configuration context supplies fresh Resources. Older versions
                    // update res in place instead.
                    Context baseContent = context.createConfigurationContext(configuration);
                    res = baseContent.getResources();
                    displayMetrics.scaledDensity = displayMetrics.density * configuration.fontScale;
                } else {
                    displayMetrics.scaledDensity = displayMetrics.density * 1.0f;
                    res.updateConfiguration(configuration, displayMetrics);
                }
            }
        } catch (Exception e) {
            Log.w("FontNoScale", e.toString());
        }
        return res;
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageManager manager = context.getPackageManager();
        int versionCode = 0;
        try {
            // Returns 0 when the package is missing or the lookup throws, so a caller cannot tell
            // a real 0 from a failure.
            versionCode = manager.getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            Log.e("ApkInfoHelper", e.toString());
        }
        return versionCode;
    }

    public static boolean isSellmode(Context context) {
        if (context == null) {
            return false;
        }
        Context appContext = context.getApplicationContext();
        PackageManager pm = appContext.getPackageManager();

        // Reports whether the device declares the system feature named by encrypt applied to
        // SELL_MODE with key 8. A null context gives false.
        return pm.hasSystemFeature(encrypt(SELL_MODE, 8));
    }

    /**
     * String转T类型
     *
     * @param jsonResult String
     * @param tClass     T
     * @param <T>        T类型
     * @return result
     */
    public static <T> T stringToClass(String jsonResult, Class<T> tClass) {
        T result = null;
        try {
            Gson gson = new Gson();
            // Any Throwable during parsing is logged, and null is returned.
            result = gson.fromJson(jsonResult, tClass);
        } catch (Throwable t) {
            Log.e(TAG, "stringToClass error: " + t);
        }
        return result;
    }

    @SuppressLint("RestrictedApi")
    public static String toJson(Object object) {
        // Null input and any serialisation exception both return an empty string.
        try {
            if (object == null) {
                return "";
            }
            Gson gson = new Gson();
            return gson.toJson(Preconditions.checkNotNull(object));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return "";
    }
}
