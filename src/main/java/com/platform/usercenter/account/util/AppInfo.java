/*
 * Holds an app's code, secret key, package name and version. It converts them to and from a flat
 * JSON object keyed by the AppInfoConstant names. fromJson and toJson are static and share those
 * key names, so renaming a constant changes both directions. Fields are public and also have
 * getters and setters.
 */
package com.platform.usercenter.account.util;

import android.text.TextUtils;

import com.jalrovik.log.Logger;
import com.platform.usercenter.basic.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用信息：appCode、secreKey、包名和版本号 <br>
 * 可与JSON互相转换 <br>
 */
@Keep
public class AppInfo {
    /**
     * Defaults to "", so toJson writes an empty string rather than leaving the key out.
     */
    public String appCode = "";
    public String secreKey = "";
    /**
     * Defaults to null. JSONObject.put with a null value removes the key, so toJson omits
     * packageName when it is unset.
     */
    public String packageName;
    public int appVersion;
    public AppInfo() {
        super();
    }

    /**
     * Returns null for null or empty input, or for malformed JSON. Missing keys keep their
     * defaults. Example: {"appCode":"x"} gives secreKey "", packageName null and appVersion 0.
     */
    public static AppInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        AppInfo info = new AppInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // isNull is true both for an absent key and for a JSON null, so in either case the
            // getter is never called.
            if (!jsonObject.isNull(AppInfoConstant.APP_CODE)
                    && jsonObject.get(AppInfoConstant.APP_CODE) != JSONObject.NULL) {
                info.setAppCode(jsonObject.getString(AppInfoConstant.APP_CODE));
            }
            if (!jsonObject.isNull(AppInfoConstant.SECRET_KEY)
                    && jsonObject.get(AppInfoConstant.SECRET_KEY) != JSONObject.NULL) {
                info.setSecreKey(jsonObject.getString(AppInfoConstant.SECRET_KEY));
            }
            if (!jsonObject.isNull(AppInfoConstant.PKG_NAME)
                    && jsonObject.get(AppInfoConstant.PKG_NAME) != JSONObject.NULL) {
                info.setPackageName(jsonObject.getString(AppInfoConstant.PKG_NAME));
            }
            if (!jsonObject.isNull(AppInfoConstant.APP_VERSION)
                    && jsonObject.get(AppInfoConstant.APP_VERSION) != JSONObject.NULL) {
                // getInt also accepts numeric strings such as "12". A non-numeric value throws
                // JSONException, and the whole parse then returns null.
                info.setAppVersion(jsonObject.getInt(AppInfoConstant.APP_VERSION));
            }
        } catch (JSONException e) {
            Logger.e(AppInfoConstant.TAG, e);
            return null;
        }
        return info;
    }

    /**
     * Returns null for a null argument or when JSON building fails.
     */
    public static String toJson(AppInfo appInfo) {
        if (appInfo == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppInfoConstant.APP_CODE, appInfo.getAppCode());
            jsonObject.put(AppInfoConstant.SECRET_KEY, appInfo.getSecreKey());
            jsonObject.put(AppInfoConstant.PKG_NAME, appInfo.getPackageName());
            jsonObject.put(AppInfoConstant.APP_VERSION, appInfo.getAppVersion());
            String jsonString = jsonObject.toString();
            return jsonString;
        } catch (JSONException e) {
            Logger.e(AppInfoConstant.TAG, e);
            return null;
        }
    }

    public String getAppCode() {
        return appCode;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSecreKey() {
        return secreKey;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSecreKey(String secreKey) {
        this.secreKey = secreKey;
    }

    public AppInfo(String appCode, String secreKey, String packageName, int appVersion) {
        super();
        this.appCode = appCode;
        this.secreKey = secreKey;
        this.packageName = packageName;
        this.appVersion = appVersion;
    }


    /**
     * 存储的APP信息所使用的一些常量
     */
    public static class AppInfoConstant {
        /**
         * 标签
         */
        public static String TAG = "AppInfo";

        /**
         * 本身的包名
         */
        public static String PKG_NAME = "packageName";
        /**
         * 本APP的APP_CODE
         */
        public static String APP_CODE = "appCode";
        /**
         * 本APP的版本号
         */
        public static String APP_VERSION = "appVersion";
        /**
         * 本APP的秘钥
         */
        public static String SECRET_KEY = "secreKey";

    }
}
