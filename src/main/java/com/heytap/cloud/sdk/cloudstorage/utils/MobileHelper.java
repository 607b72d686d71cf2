/*
 * Returns the device model name that Android reports in Build.MODEL.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import android.os.Build;

public class MobileHelper {
    public MobileHelper() {
    }

    public static String getSystemModel() {
        String model = Build.MODEL;
        return model;
    }
}
