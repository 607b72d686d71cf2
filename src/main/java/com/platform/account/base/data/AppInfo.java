/*
 * Carries an app's identity for account requests: codes, keys, package name, version, package
 * signature and SDK details, with JSON conversion both ways. fromJson builds an instance from a
 * JSON string, copying only keys that are present and non-null. toJson writes one back, filling in
 * the version code and package signature from the system when they are missing. Those two values
 * are resolved lazily through the Context-taking getters and cached in the instance, so toJson can
 * change the object it serializes.
 */
package com.platform.account.base.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.log.Logger2;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.account.id.AcProviderBundleReader;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AppInfo {

    public String appCode;
    public String secreKey;
    public String packageName;
    public int appVersion;
    public String bizTraceId;
    public String bizAppKey;
    public String bizAppId;
    public String sdkVersionName;
    public String sdkType;
    public String packageSign;

    /**
     * Starts appCode and secreKey as empty strings while the other references stay null and
     * appVersion stays 0; keys that fromJson skips keep these values.
     */
    public AppInfo() {
        appCode = "";
        secreKey = "";
    }


    public AppInfo(String appCode, String secreKey, String packageName, int appVersion) {
        this.appCode = appCode;
        this.secreKey = secreKey;
        this.packageName = packageName;
        this.appVersion = appVersion;
    }

    public AppInfo(String appCode, String secreKey, String packageName, int appVersion, String bizAppKey) {
        this.appCode = appCode;
        this.secreKey = secreKey;
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.bizAppKey = bizAppKey;
    }


    /**
     * Null or empty input yields null rather than an empty object.
     */
    public static AppInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        AppInfo appInfo = new AppInfo();
        try {

            JSONObject jo = new JSONObject(json);

            // A key that is absent or holds JSON null is skipped, leaving the field at its
            // default. The same check guards every key below.
            if (!jo.isNull("appCode") && jo.get("appCode") != JSONObject.NULL) {
                appInfo.setAppCode(jo.getString("appCode"));
            }

            if (!jo.isNull("secreKey") && jo.get("secreKey") != JSONObject.NULL) {
                appInfo.setSecreKey(jo.getString("secreKey"));
            }

            if (!jo.isNull("packageName") && jo.get("packageName") != JSONObject.NULL) {
                appInfo.setPackageName(jo.getString("packageName"));
            }

            if (!jo.isNull("appVersion") && jo.get("appVersion") != JSONObject.NULL) {
                // getInt accepts a number or numeric text; a value such as "abc" throws, and the
                // whole method then returns null instead of a partly filled object.
                appInfo.setAppVersion(jo.getInt("appVersion"));
            }

            if (!jo.isNull("bizAppId") && jo.get("bizAppId") != JSONObject.NULL) {
                appInfo.setBizAppId(jo.getString("bizAppId"));
            }

            if (!jo.isNull("bizAppKey") && jo.get("bizAppKey") != JSONObject.NULL) {
                appInfo.setBizAppKey(jo.getString("bizAppKey"));
            }

            if (!jo.isNull("packageSign") && jo.get("packageSign") != JSONObject.NULL) {
                appInfo.setPackageSign(jo.getString("packageSign"));
            }

            if (!jo.isNull("bizTraceId") && jo.get("bizTraceId") != JSONObject.NULL) {
                appInfo.setBizTraceId(jo.getString("bizTraceId"));
            }

            if (!jo.isNull("sdkVersionName")
                    && jo.get("sdkVersionName") != JSONObject.NULL) {
                appInfo.setSdkVersionName(jo.getString("sdkVersionName"));
            }

            if (!jo.isNull("sdkType") && jo.get("sdkType") != JSONObject.NULL) {
                appInfo.setSdkType(jo.getString("sdkType"));
            }
            return appInfo;
        } catch (JSONException e) {
            Logger2.logError("AppInfo", e);
        }
        // Reached only after a JSONException was caught and logged.
        return null;

    }

    /**
     * Null input yields null. The version and signature go through the Context-taking getters, so
     * they may be looked up and cached on appInfo as a side effect. A null field is left out of
     * the output, because org.json's put with a null value stores no key.
     */
    public static String toJson(Context context, AppInfo appInfo) {

        if (appInfo == null) {
            return null;
        }
        try {
            JSONObject jo = new JSONObject();
            jo.put("appCode", appInfo.getAppCode());
            jo.put("secreKey", appInfo.getSecreKey());
            jo.put("packageName", appInfo.getPackageName());
            jo.put("appVersion", appInfo.getAppVersion(context));
            jo.put("bizAppId", appInfo.getBizAppId());
            jo.put("bizAppKey", appInfo.getBizAppKey());
            jo.put("packageSign", appInfo.getPackageSign(context));
            jo.put("bizTraceId", appInfo.getBizTraceId());
            jo.put("sdkVersionName", appInfo.getSdkVersionName());
            jo.put("sdkType", appInfo.getSdkType());
            return jo.toString();
        } catch (JSONException e) {
            Logger2.logError("AppInfo", e);
        }
        return null;
    }

    public String getAppCode() {
        return appCode;
    }

    /**
     * A version of 0 counts as unknown: when packageName is set, the version code is looked up
     * from the system and cached in the field, so later calls skip the lookup. If the lookup also
     * gives 0, it runs again on the next call.
     */
    public int getAppVersion(Context context) {

        if (this.appVersion == 0 && !TextUtils.isEmpty(packageName)) {
            this.appVersion = AppInfoUtil2.getVersionCode(context, packageName);
        }

        return appVersion;
    }

    public String getBizTraceId() {
        return bizTraceId;
    }

    public String getBizAppKey() {
        return bizAppKey;
    }

    public String getBizAppId() {
        return bizAppId;
    }

    /**
     * Returns the package name; there is no separate business id field.
     */
    public String getBusinessId() {
        return packageName;
    }

    public String getPackageName() {
        return packageName;
    }


    /**
     * Lazily reads the signature of packageName and caches it; while the result stays empty, each
     * call repeats the read. Without a package name, the stored value is returned as is.
     */
    public String getPackageSign(Context context) {
        if (TextUtils.isEmpty(packageSign) && !TextUtils
                .isEmpty(packageName)) {

            this.packageSign = AcProviderBundleReader
                    .readPackageSign(context, packageName);
        }
        return packageSign;
    }

    public String getSdkVersionName() {
        return sdkVersionName;
    }

    public String getSdkType() {
        return sdkType;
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

    public void setBizTraceId(String bizTraceId) {
        this.bizTraceId = bizTraceId;
    }

    public void setBizAppKey(String bizAppKey) {
        this.bizAppKey = bizAppKey;
    }

    public void setBizAppId(String bizAppId) {
        this.bizAppId = bizAppId;
    }


    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageSign(String packageSign) {
        this.packageSign = packageSign;
    }

    public void setSdkVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public void setSecreKey(String secreKey) {
        this.secreKey = secreKey;
    }

    /**
     * Holds the same key text that fromJson and toJson use for the package name.
     */
    public static class AppInfoConstant {
        public static final String PKG_NAME = "packageName";
    }
}
