/*
 * Builds the JSON that pages receive as client context, and copies page text to the clipboard.
 * getClientContext keeps one static JSONObject. Device and app fields are written on the first
 * call only, while language, region, locale, time zone, IP and provider-based fields are
 * overwritten on every call. Every call returns that same shared object.
 */
package com.platform.usercenter.credits.widget.webview.old;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.env.AppEnvManager;
import com.jalrovik.app.AppContext;
import com.jalrovik.app.AppInfoUtil;
import com.platform.account.base.utils.security.MD5Util;
import com.jalrovik.device.FoldUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.config.BuildFlags;
import com.heytap.webpro.utils.ClipboardUtil;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.device.OpenIDHelper;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class JsCommData {
    private static final String TAG = "JsCommData";

    /**
     * A lazily created cache shared by all callers. Nothing resets it, so the fixed fields keep
     * their first values for the life of the process.
     */
    private static JSONObject sClientContext;

    /**
     * 复制文本到剪贴板
     *
     * @throws IllegalArgumentException 参数为空或 code 为空时
     */
    public static void copyCode(Context context, JSONObject obj)
            throws JSONException, IllegalArgumentException {
        // A null obj, or a missing or empty "code" field, is rejected with
        // IllegalArgumentException before the clipboard is touched.
        if (obj == null) {
            throw new IllegalArgumentException();
        }

        String text = obj.optString("code", "");

        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException();
        }
        ClipboardUtil.setClipboardText(context, text);
    }

    /**
     * 获取客户端环境参数，设备相关的固定字段只在首次调用时生成
     */
    public static JSONObject getClientContext(Context context) throws JSONException, IllegalArgumentException {
        // A null context is rejected before the cache is created or changed.
        if (context == null) {
            throw new IllegalArgumentException();
        }
        // Only the first call fills the fixed block. Later calls skip it even if device or app
        // values have changed since.
        if (sClientContext == null) {
            sClientContext = new JSONObject();

            sClientContext.put("imei", FoldUtils.getImei(context));
            String imei = FoldUtils.getImei(context);
            // "imei" holds the raw value, while "imei1" is MD5-hashed in test builds when it is
            // non-empty. An empty value stays empty. "deviceId" below repeats the raw imei.
            if (BuildFlags.IS_TEST_ENV) {
                if (!TextUtils.isEmpty(imei)) {
                    imei = MD5Util.md5Hex(imei);
                }
            }

            sClientContext.put("imei1", imei);
            sClientContext.put("APID", OpenIDHelper.getAPID());
            sClientContext.put("GUID", OpenIDHelper.getGUID());
            sClientContext.put("AUID", OpenIDHelper.getAUID());
            sClientContext.put("DUID", OpenIDHelper.getDUID());
            sClientContext.put("OUID", OpenIDHelper.getOUID());
            sClientContext.put("model", FoldUtils.getModel());
            sClientContext.put("serial", FoldUtils.getSerial());

            sClientContext.put("deviceId", FoldUtils.getImei(context));
            sClientContext.put("mac", FoldUtils.getMac(context));

            sClientContext.put("ColorOsVersion", FoldUtils.getColorOsVersion());
            sClientContext.put("romBuildDisplay", FoldUtils.getRomBuildDisplay());

            sClientContext.put("isHTExp", BuildFlags.IS_TEST_ENV);
            sClientContext.put("packagename", context.getPackageName());
            sClientContext.put("appVersion", AppInfoUtil.getAppVersion(context));
            sClientContext.put("openId", OpenIDHelper.getOpenIDJson(AppContext.context));
        }

        // The fields from here on are refreshed on every call and overwrite earlier values in the
        // shared object.
        sClientContext.put("fromPackageName", AppEnvManager.getInstance().getPkgName());
        sClientContext.put("language", FoldUtils.getLanguage());
        sClientContext.put("languageTag", FoldUtils.getLanguageTag());
        int payApkVersionCode = 0;
        IVipJsProvider jsProvider =
                (IVipJsProvider) ARouter.getInstance().build("/vip/jsProvider")
                        .navigation();
        // With no provider, payApkVersionCode stays 0 and instantPlatformVersion is not written.
        // Any value from an earlier call therefore stays in the object.
        if (jsProvider != null) {
            payApkVersionCode = jsProvider.getLoginState(AppContext.context);
            sClientContext.put("instantPlatformVersion", jsProvider.instantVerson());
        }
        sClientContext.put("payApkVersionCode", payApkVersionCode);

        sClientContext.put("ip", FoldUtils.getIp(context));
        sClientContext.put("deviceRegion", FoldUtils.getDeviceRegion());
        sClientContext.put("buzRegion", AppEnvManager.getInstance().getBuzRegion());
        sClientContext.put("locale", Locale.getDefault().toString());
        sClientContext.put("timeZone", Calendar.getInstance().getTimeZone().getID());
        return sClientContext;
    }

}
