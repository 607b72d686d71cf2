/*
 * A process-wide singleton that caches device identity values: IMEI, model, OS release and a
 * vendor OS version. FoldUtils reads them once, when the first instance is built.
 */
package com.platform.usercenter.credits.util;

import android.content.Context;

import com.jalrovik.io.FoldUtils;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class DeviceContext {
    private static DeviceContext sInstance;

    private String model;
    private String colorOSVersion;


    private String osVerRelease;
    private String osImei;

    /**
     * The values are captured only here, so later changes on the device are not seen.
     */
    private DeviceContext(Context ctx) {
        this.osImei = FoldUtils.getImei(ctx);
        this.model = FoldUtils.getModel();
        this.osVerRelease = FoldUtils.getOsVersionRelease();
        this.colorOSVersion = FoldUtils.getColorOsVersion();
    }

    /**
     * synchronized, so concurrent first calls build just one instance. ctx is used only on that
     * first call and ignored afterwards.
     */
    public static synchronized DeviceContext getInstance(Context ctx) {
        if (sInstance == null) {
            sInstance = new DeviceContext(ctx);
        }
        return sInstance;
    }

    /**
     * Returns the value stored as colorOSVersion.
     */
    public String getHTOSVersion() {
        return colorOSVersion;
    }

    public String getModel() {
        return model;
    }

    public String getOsImei() {
        return osImei;
    }

    public String getOsVerRelease() {
        return osVerRelease;
    }

}
