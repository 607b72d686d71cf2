package com.heytap.nearx.dynamicui.internal.dynamicview.assist.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;

/**
 * Rates the device as low, middle or high quality from its memory and processor count, so the
 * engine can scale effects (such as fling speed) to it.
 */
public final class DeviceQualityUtils {

    public enum DEVICE_QUALITY {
        enum_low_quality,
        enum_middum_quality,
        enum_high_quality
    }

    private static final long GB = 1024L * 1024L * 1024L;

    private static volatile DEVICE_QUALITY sQuality;

    private DeviceQualityUtils() {
    }

    /**
     * Low: under 3 GB of memory or at most 4 cores; middle: under 6 GB or at most 6 cores; high
     * otherwise. Without a context the device counts as high quality. The rating is computed once.
     */
    public static DEVICE_QUALITY getDeviceQuality() {
        if (sQuality != null) {
            return sQuality;
        }
        Context context = RapidEnv.getApplication();
        if (context == null) {
            return DEVICE_QUALITY.enum_high_quality;
        }
        long totalMemory = 0;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memoryInfo);
            totalMemory = memoryInfo.totalMem;
        }
        int cores = Runtime.getRuntime().availableProcessors();
        DEVICE_QUALITY quality;
        if ((totalMemory > 0 && totalMemory < 3 * GB) || cores <= 4) {
            quality = DEVICE_QUALITY.enum_low_quality;
        } else if ((totalMemory > 0 && totalMemory < 6 * GB) || cores <= 6) {
            quality = DEVICE_QUALITY.enum_middum_quality;
        } else {
            quality = DEVICE_QUALITY.enum_high_quality;
        }
        sQuality = quality;
        return quality;
    }
}
