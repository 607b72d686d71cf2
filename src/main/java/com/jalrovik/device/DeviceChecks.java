package com.jalrovik.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

public final class DeviceChecks {
    public static final DeviceInfo2 info;

    static {
        DeviceInfo2 created = new DeviceInfo2();
        created.loaded = false;
        created.brand = "";
        info = created;
    }

    public static boolean isSpecialDevice(Context mContext) {
        PackageManager pm;
        String device = android.os.Build.BRAND;
        if (!TextUtils.isEmpty(device) && device.equalsIgnoreCase(BrandUtil.decodeBase64(""))) {
            return true;
        }
        try {
            pm = mContext.getPackageManager();
            return pm.hasSystemFeature(BrandUtil.decodeBase64(""));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;

    }

    public static boolean isBrandMatched() {
        String str1;
        boolean a;
        if (info.loaded) {
            str1 = info.brand;
        } else {
            try {
                info.brand = BrandReader.read();
                info.loaded = true;
            } catch (Exception e) {
                info.brand = "";
                info.loaded = false;
            }
            str1 = info.brand;
        }
        if ((!TextUtils.isEmpty(str1) && str1.equalsIgnoreCase(BrandUtil.decodeBase64(""))) ||
                (!TextUtils.isEmpty(
                        Build.BRAND) && Build.BRAND.equalsIgnoreCase(BrandUtil.decodeBase64("")))) {
        a = true;
    } else {
        a = false;
    }

    return a;

}

public static final class DeviceInfo2 {
    public boolean loaded;
    public String brand;
}
}
