/*
 * Extends AppInfo with an app name and a region and converts instances to and from JSON with Gson.
 */
package com.platform.usercenter.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class AppInfoExt extends AppInfo {
    private static final String APP_NAME = "appName";
    public String appName;
    public String region;

    public AppInfoExt() {
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * A null bean gives null rather than the JSON text "null"; a new Gson instance is created on
     * each call.
     */
    public static String toJson(AppInfoExt bean) {
        if (bean == null)
            return null;
        Gson gson = new Gson();
        return gson.toJson(bean);
    }

    /**
     * Null or empty input returns null; otherwise Gson maps JSON keys onto fields by name, and
     * malformed JSON makes Gson throw JsonSyntaxException.
     */
    public static AppInfoExt fromJson(String bean) {
        if (TextUtils.isEmpty(bean))
            return null;
        Gson gson = new Gson();
        return gson.fromJson(bean, AppInfoExt.class);
    }
}
