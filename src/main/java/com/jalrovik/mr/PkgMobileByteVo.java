package com.jalrovik.mr;

import android.graphics.drawable.Drawable;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Mobile-data use of one app over the current period: the device traffic card shows the top app,
 * the traffic manager page lists them with icon, name and byte count.
 */
@Keep
public class PkgMobileByteVo {
    public String pkgName;
    public String appName;
    public Drawable icon;
    public long trafficBytes;

    public PkgMobileByteVo(String pkgName, String appName, Drawable icon, long trafficBytes) {
        this.pkgName = pkgName;
        this.appName = appName;
        this.icon = icon;
        this.trafficBytes = trafficBytes;
    }
}
