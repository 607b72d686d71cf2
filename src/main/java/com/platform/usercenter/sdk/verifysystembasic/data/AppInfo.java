/*
 * Converts an app's package name and version between an AppInfo object and a JSON string. fromGson
 * reads both fields when present, and toJson writes them back along with two extra entries whose
 * keys come from ConstantProvider.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.sdk.verifysystembasic.utils.ConstantProvider;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AppInfo {

    private static final String CONST_APP_VERSION = "appVersion";
    private static final String CONST_PACKAGE_NAME = "packageName";

    public String packageName;
    public int appVersion;

    /**
     * Returns null for null or empty input or for text that is not a JSON object. Otherwise it
     * returns a bean in which any missing field keeps its default: a null name and version 0.
     */
    public static AppInfo fromGson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        AppInfo bean = new AppInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // isNull is true both for an absent key and for a JSON null, so only present, non-null
            // values are copied.
            if (!jsonObject.isNull(CONST_PACKAGE_NAME)
                && jsonObject.get(CONST_PACKAGE_NAME) != JSONObject.NULL) {
                bean.setPackageName(jsonObject.getString(CONST_PACKAGE_NAME));
            }
            if (!jsonObject.isNull(CONST_APP_VERSION)
                && jsonObject.get(CONST_APP_VERSION) != JSONObject.NULL) {
                // The version is read as a string and then parsed, so both 12 and "12" give 12. A
                // value such as "1.2" fails to parse, is logged, and leaves the version at 0 while
                // keeping the package name already read.
                try {
                    bean.setAppVersion(Integer.parseInt(jsonObject.getString(CONST_APP_VERSION)));
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return bean;
    }

    /**
     * Returns null for a null argument or when building the JSON throws.
     */
    public static String toJson(AppInfo appInfo) {
        if (appInfo == null) {
            return null;
        }
        try {
            final JSONObject jsonObject = new JSONObject();
            // The package name is written twice, here and under packageName below. Another
            // ConstantProvider key gets an empty string.
            jsonObject.put(ConstantProvider.getProviderNameAppCodXor8(), appInfo.getPackageName());
            jsonObject.put(ConstantProvider.getProviderSecreXor8(), "");
            jsonObject.put(CONST_PACKAGE_NAME, appInfo.getPackageName());
            jsonObject.put(CONST_APP_VERSION, appInfo.getAppVersion());
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getAppVersion() {
        return appVersion;
    }
}
