/*
 * Resolves the package name reported in the request app info, which JsonUtils2 formats to JSON,
 * and uses the context's own package name only as a fallback.
 */
package com.platform.usercenter.account.util;

import com.jalrovik.app.AppContext;
import com.jalrovik.json.JsonUtils2;
import com.jalrovik.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoUtil {

    /**
     * 获取应用信息的 JSON 字符串
     */
    public static String getAppInfo() {
        return JsonUtils2.format(GlobalReqPackageManager.getInstance().getReqAppInfo());
    }

    public static String getPackageName() {
        // Overwritten by the JSON field once parsing succeeds; this value is kept only when a
        // JSONException is thrown.
        String pkgName = AppContext.context.getPackageName();
        try {
            JSONObject obj = new JSONObject(AppInfoUtil.getAppInfo());
            pkgName = JsonUtils2.getString(obj, "packageName");
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return pkgName;
    }

}
