/*
 * Builds the V2 header map in one pass. Device, system and locale values are always written. App
 * and business values are written only when a header manager is given, and the host package only
 * when a context is given. Region and null handling are reused from UCHeaderHelperV1.
 */
package com.platform.account.net.netrequest.header;

import android.content.Context;
import android.os.Build;

import com.platform.account.net.config.IBizHeaderManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The second-generation request headers: "X-Device-*", "X-App-*", "X-Biz-*", "X-Sys-*" and
 * "X-Context-*", filled from the business header manager and the device.
 */
public final class UCHeaderHelperV2 {

    private UCHeaderHelperV2() {
    }

    /**
     * @return a new, modifiable map; values that are unknown are left empty (the interceptor
     * skips empty values)
     */
    public static Map<String, String> buildHeader(Context context, IBizHeaderManager headerManager) {
        Map<String, String> header = new HashMap<>();
        header.put("X-Device-Model", UCHeaderHelperV1.nonNull(Build.MODEL));
        header.put("X-Device-Brand", UCHeaderHelperV1.nonNull(Build.BRAND));
        // The numeric API level, for example "33", not the release name.
        header.put("X-Sys-AndroidVersion", String.valueOf(Build.VERSION.SDK_INT));
        header.put("X-Sys-RomVersion", UCHeaderHelperV1.nonNull(Build.DISPLAY));
        // Empty when AppContext holds no AppConfig or the region is null.
        header.put("X-Context-Country", UCHeaderHelperV1.currentRegion());
        header.put("X-Context-Locale", Locale.getDefault().toString());
        header.put("X-Context-TimeZone", TimeZone.getDefault().getID());
        if (headerManager != null) {
            header.put("X-App-DeviceId", UCHeaderHelperV1.nonNull(headerManager.userDeviceID()));
            header.put("X-App-RegisterId", UCHeaderHelperV1.nonNull(headerManager.pushId()));
            header.put("X-App-AcPackage", UCHeaderHelperV1.nonNull(headerManager.getAcPackage()));
            // Ints are always turned into strings, so the version headers are never empty the way
            // string headers can be.
            header.put("X-App-AcVersion", String.valueOf(headerManager.getAcVersion()));
            // Normalized once and reused, so the version lookup below uses the same package name
            // that is written to X-Biz-Package; a null from fromPkg is passed on as an empty name.
            String fromPkg = UCHeaderHelperV1.nonNull(headerManager.fromPkg(context));
            header.put("X-Biz-Package", fromPkg);
            header.put("X-Biz-Version", String.valueOf(headerManager.fromPkgVersion(context, fromPkg)));
        }
        // Skipped for a null context; the manager calls above still receive that same context.
        if (context != null) {
            header.put("X-App-HostPackage", context.getPackageName());
        }
        return header;
    }
}
