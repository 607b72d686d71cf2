/*
 * Holds one app's code, key, package name and version, and converts it to and from a JSON string
 * whose keys are the names in AppInfoConstant. fromJson returns null for an empty string or
 * malformed JSON, and leaves any key that is missing or JSON null at its field default. toJson
 * writes all four fields back under the same keys, so the output of one can be fed to the other.
 */
package com.platform.usercenter.common.business;

import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.basic.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AppInfo {

    /**
     * Defaults matter to parsing: appCode and secreKey start as empty strings, packageName as null
     * and appVersion as 0, and a parsed object keeps these for any absent key.
     */
    public String appCode = "";
    public String secreKey = "";
    public String packageName;
    public int appVersion;

    public static class AppInfoConstant {

        public static String TAG = "AppInfo";

        public static String APP_CODE = "appCode";
        public static String SECRET_KEY = "secreKey";
        public static String PKG_NAME = "packageName";
        public static String APP_VERSION = "appVersion";
    }

    public static AppInfo fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        AppInfo info = new AppInfo();
        try {
            JSONObject jobj = new JSONObject(jsonString);
            // A field is copied only when its key is present and not JSON null; otherwise the
            // default above stays.
            if (!jobj.isNull(AppInfoConstant.APP_CODE) && jobj.get(AppInfoConstant.APP_CODE) != JSONObject.NULL){
                info.setAppCode(jobj.getString(AppInfoConstant.APP_CODE));
            }
            if (!jobj.isNull(AppInfoConstant.SECRET_KEY) && jobj.get(AppInfoConstant.SECRET_KEY) != JSONObject.NULL){
                info.setSecreKey(jobj.getString(AppInfoConstant.SECRET_KEY));
            }
            if (!jobj.isNull(AppInfoConstant.PKG_NAME) && jobj.get(AppInfoConstant.PKG_NAME) != JSONObject.NULL){
                info.setPackageName(jobj.getString(AppInfoConstant.PKG_NAME));
            }
            if (!jobj.isNull(AppInfoConstant.APP_VERSION) && jobj.get(AppInfoConstant.APP_VERSION) != JSONObject.NULL){
                // getInt also accepts a numeric string, so "12" gives 12, while a non-numeric
                // value throws and is handled by the catch below.
                info.setAppVersion(jobj.getInt(AppInfoConstant.APP_VERSION));
            }
            return info;
        } catch (JSONException e) {
            Logger2.e(AppInfoConstant.TAG, e);
        }
        return null;
    }

    public static String toJson(AppInfo info) {
        if (info == null) {
            return null;
        }
        JSONObject jobj = null;
        try {
            jobj = new JSONObject();
            jobj.put(AppInfoConstant.APP_CODE, info.getAppCode());
            jobj.put(AppInfoConstant.SECRET_KEY, info.getSecreKey());
            // JSONObject.put with a null value removes the key, so a null package name is left out
            // of the output and reads back as null.
            jobj.put(AppInfoConstant.PKG_NAME, info.getPackageName());
            jobj.put(AppInfoConstant.APP_VERSION, info.getAppVersion());
            return jobj.toString();
        } catch (JSONException e) {
            Logger2.e(AppInfoConstant.TAG, e);
        }
        return null;
    }

    public AppInfo() {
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
        this.appCode = appCode;
        this.secreKey = secreKey;
        this.packageName = packageName;
        this.appVersion = appVersion;
    }
}
