package com.platform.account.net.netrequest.header;

import android.content.Context;
import android.os.Build;

import com.platform.account.net.AppContext;
import com.platform.account.net.app.AppConfig;
import com.platform.account.net.config.IBizHeaderManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The first-generation request headers: the "Ext-*" device and app descriptions and the
 * "X-Client-*" values, filled from the business header manager and the device.
 */
public final class UCHeaderHelperV1 {

    private UCHeaderHelperV1() {
    }

    /**
     * @return a new, modifiable map; values that are unknown are left empty (the interceptor
     * skips empty values)
     */
    public static Map<String, String> buildHeader(Context context, IBizHeaderManager headerManager) {
        Map<String, String> header = new HashMap<>();
        String region = currentRegion();
        String deviceId = "";
        if (headerManager != null) {
            deviceId = nonNull(headerManager.userDeviceID());
            header.put("Ext-App", nonNull(headerManager.extApp()));
            header.put("Ext-Instant-Version", nonNull(headerManager.instantVerson()));
            header.put("X-Client-package", nonNull(headerManager.fromPkg(context)));
            header.put("X-Client-Registerid", nonNull(headerManager.pushId()));
        }
        // 机型/系统版本/网络类型/系统版本名称/产品名/
        header.put("Ext-System", nonNull(Build.MODEL) + "/" + nonNull(Build.VERSION.RELEASE) + "//"
                + nonNull(Build.DISPLAY) + "/" + nonNull(Build.PRODUCT) + "/");
        // 序列号/mac/设备id/是否测试包/地区 (no SIM values are sent)
        header.put("Ext-Mobile", "//" + deviceId + "/0/" + region);
        header.put("X-Client-Device", deviceId);
        header.put("X-Client-Country", region);
        header.put("X-Client-Locale", Locale.getDefault().toString());
        header.put("X-Client-Timezone", TimeZone.getDefault().getID());
        header.put("accept-language", Locale.getDefault().toLanguageTag());
        return header;
    }

    static String currentRegion() {
        AppConfig config = AppContext.getAppConfig();
        return config == null ? "" : nonNull(config.getRegion());
    }

    static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
