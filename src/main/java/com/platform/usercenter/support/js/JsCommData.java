/*
 * Static helpers that take a Context, a WebView or JSON parameters and return JSON or act on the
 * device: they build cached client-context and header JSON from device, app and account
 * identifiers, forward requests to a content provider after checking its URI, and handle dialing,
 * back navigation, tab checks, statistics, intent launches and qid encryption. Two static JSON
 * objects are built on first use and partly refreshed on each later call, so every caller gets the
 * same shared instance. Provider requests flow getAssistantScreenResult, parseRequest,
 * callAssistantScreenWithParam, parseResponse, and they yield null on missing input, a rejected
 * URI, a null bundle or bad JSON.
 */
package com.platform.usercenter.support.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.account.id.AccountStdIdUtil;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.account.id.ContentProviderHelper;
import com.jalrovik.callback.ResultCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.HeaderProvider;
import com.jalrovik.net.UCNetworkManager;
import com.jalrovik.crypto.RsaCoder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.support.statistics.UCStatistics;
import com.jalrovik.module.AccountModule;
import com.jalrovik.headers.AppHeaders;
import com.jalrovik.headers.DeviceHeaders;
import com.platform.account.configcenter.util.NetConfigHelper;
import androidx.lifecycle.MutableLiveData;
import com.google.gson.Gson;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class JsCommData {

    private static final String TAG = "JsCommData";
    /**
     * Action used when the incoming message has no "action" key.
     */
    private static final String DEFAULT_SUBSCRIBE = "0";
    /**
     * Serves both as the default target URI and as the reference whose scheme and authority every
     * requested URI must match.
     */
    private static final String DEFAULT_URI = "content://com.coloros.assistantscreen.card.instant.provider";

    /**
     * Identifier fields are filled once on first call; locale, region and similar keys are
     * rewritten on every call to getClientContext.
     */
    private static JSONObject sClientContext;

    /**
     * Holds the headers built once; only "X-Client-Device" is replaced on each call.
     */
    private static JSONObject sHeaderJson;

    /**
     * Returns null for null input; each value goes through optString, so numbers and nested
     * objects become their string forms, e.g. {"a":1} gives "a" -> "1".
     */
    private static Map<String, String> JsonToMap(JSONObject json) {
        if (json == null)
            return null;

        HashMap<String, String> map = new HashMap<String, String>();
        Iterator<String> iter = json.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = json.optString(key);
            map.put(key, value);
        }

        return map;
    }

    private static JSONObject callAssistantScreen(Context context, JSONObject messageJson) {
        JSONObject result = parseRequest(context, messageJson);
        return result;
    }

    private static JSONObject callAssistantScreenWithParam(final Context context,
            final String uriParam, final String action, String data) {
        // A null context returns null before any provider call is made.
        if (context == null) {
            return null;
        }
        // The whole request payload travels as one string extra under "data".
        Bundle param = new Bundle();
        param.putString("data", data);

        Logger2.debug(TAG, "action= " + action);
        Logger2.debug(TAG, "uri= " + uriParam);
        Logger2.debug(TAG, "data= " + data);

        // The action is passed as the provider call's method name; a null bundle is treated as no
        // result.
        BaseBundle result = ContentProviderHelper
                .callBundle(context, null, Uri.parse(uriParam), action, null, param);
        if (result == null) {
            Logger2.debug(TAG, "Bundle result = null");
            return null;
        }
        Logger2.debug(TAG, "response= " + result.getString("response"));

        // The provider's answer is expected as JSON text under the "response" key.
        return parseResponse(result.getString("response"));
    }

    private static JSONObject parseResponse(String response) {
        // Null or empty text and malformed JSON both give null; the parse error is only logged.
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            Logger2.logException(e);
        }
        return null;
    }

    private static JSONObject parseRequest(final Context context, JSONObject message) {
        if (message == null) {
            return null;
        }
        // Missing keys fall back to defaults, e.g. {"data":"x"} is sent with action "0" to
        // DEFAULT_URI.
        String action = message.optString("action", DEFAULT_SUBSCRIBE);
        String uriParam = message.optString("uri", DEFAULT_URI);
        // Any URI whose scheme or authority differs from DEFAULT_URI is refused here and the call
        // returns null without contacting a provider.
        if (!isAssistantScreenUri(uriParam)) {
            Logger2.warn(TAG, "unsupported uri: " + uriParam);
            return null;
        }
        // Absent "data" becomes an empty string.
        String data = message.optString("data");
        return callAssistantScreenWithParam(context, uriParam, action, data);
    }

    private static boolean isAssistantScreenUri(String uriParam) {
        if (TextUtils.isEmpty(uriParam)) {
            return false;
        }
        // Only scheme (case-insensitively) and authority are compared, so a different path or
        // query on the same authority passes; the base scheme is non-null, so a URI without a
        // scheme yields false instead of throwing.
        Uri uri = Uri.parse(uriParam);
        Uri base = Uri.parse(DEFAULT_URI);
        return base.getScheme().equalsIgnoreCase(uri.getScheme())
                && TextUtils.equals(base.getAuthority(), uri.getAuthority());
    }

    /**
     * Public entry for provider requests; a null message or context returns null.
     */
    public static JSONObject getAssistantScreenResult(Context context, JSONObject messageJson) {
        if (messageJson == null || context == null) {
            return null;
        }
        JSONObject jo = callAssistantScreen(context, messageJson);
        return jo;
    }

    /**
     * 获取通用变量
     */
    public static JSONObject getClientContext(Context context)
            throws JSONException, IllegalArgumentException {

        // A null context is rejected with IllegalArgumentException rather than returning null.
        if (context == null) {
            throw new IllegalArgumentException();
        }
        // Built only when the cache is empty, so identifiers, version and openId keep the values
        // read on the first call.
        if (sClientContext == null) {
            sClientContext = new JSONObject();
            sClientContext.put("imei", null);
            String imei = null;
            if (AgeUtils.isHtExp() && !TextUtils.isEmpty(imei)) {
                Logger2.warn("MD5Util", "md5Hex s is null");
                imei = "";
            }
            sClientContext.put("imei1", imei);
            sClientContext.put("APID", AccountStdIdUtil.getApid(context));
            sClientContext.put("GUID", AccountStdIdUtil.getGuid(context));
            sClientContext.put("AUID", "");
            sClientContext.put("DUID", AccountStdIdUtil.getDuid(context));
            sClientContext.put("OUID", AccountStdIdUtil.getOuid(context));
            sClientContext.put("model", Build.MODEL);
            sClientContext.put("serial", "");
            sClientContext.put("deviceId", null);
            sClientContext.put("mac", "");
            sClientContext.put("ColorOsVersion",AgeUtils.getColorOsVersion());
            sClientContext.put("romBuildDisplay",AgeUtils.getRomBuildDisplay());
            sClientContext.put("isHTExp",AgeUtils.isHtExp());
            sClientContext.put("packagename", context.getPackageName());
            sClientContext
                    .put("appVersion", AppInfoUtil2.getVersionCode(context, context.getPackageName()));

            // openId is stored as a JSON string, not as a nested object.
            sClientContext.put("openId", getOpenIDJson(context));
        }

        // These keys are rewritten on every call, so language, locale, region and time zone follow
        // current settings.
        sClientContext.put("fromPackageName", "");
        sClientContext.put("language", Locale.getDefault().getLanguage());
        sClientContext.put("languageTag", AgeUtils.getLanguageTag(context));
        sClientContext
                .put("instantPlatformVersion", 0);
        sClientContext
                .put("payApkVersionCode", 0);
        sClientContext.put("deviceRegion", AgeUtils.getDeviceRegion());
        sClientContext.put("buzRegion", null);
        sClientContext.put("locale", Locale.getDefault().toString());
        sClientContext.put("timeZone", Calendar.getInstance().getTimeZone().getID());
        // The login package list is stored as JSON array text produced by Gson.
        sClientContext.put("supportLoginPackages", new Gson().toJson(Arrays.asList(AcProviderBundleReader.getLoginPackages(context, null))));

        return sClientContext;
    }

    /**
     * Looks the provider up by route path; any exception, including a failed lookup or cast, is
     * logged and yields an empty string.
     */
    private static String getDeviceId() {
        String deviceId = "";
        try {
            ARouter.getInstance().getClass();
            ICoreProvider coreProvider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
            deviceId = coreProvider.getDeviceId();
        } catch (Exception e) {
            Logger2.error(TAG, e);
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * On first call merges the business headers with the openId headers into the cache; later
     * calls reuse them and only refresh the device id.
     */
    public static JSONObject getHeaderJson(Context context)
            throws JSONException, IllegalArgumentException {

        if (sHeaderJson == null) {
            sHeaderJson = new JSONObject();
            Map<String, String> headerMap = getApkBizHeaderMap(context);
            // openId headers are added last, so on a duplicate key they replace the value from the
            // business headers.
            headerMap.putAll(AccountStdIdUtil.getOpenIdHeader(context));
            if (headerMap != null && headerMap.size() > 0) {
                Set<String> keySet = headerMap.keySet();
                for (String key : keySet) {
                    sHeaderJson.put(key, headerMap.get(key));
                }
            }
        }

        String deviceId = getDeviceId();
        sHeaderJson.put("X-Client-Device", deviceId);
        return sHeaderJson;
    }

    private static Map<String, String> getApkBizHeaderMap(Context context) {
        // The current thread id is registered with the package name while headers are built and
        // removed afterwards, so the tag applies only to this build.
        long currentId = Thread.currentThread().getId();
        // 为当前线程登记业务标识，构建完请求头后移除
        UCNetworkManager.InstanceHolder.INSTANCE.threadRequestTags.put(currentId, AppInfoUtil2.getPackageName2());
        HeaderProvider build = new HeaderProvider();

        // Both builders share one HeaderProvider; app headers are added after device headers and
        // replace them on a duplicate key.
        Map<String, String> services = DeviceHeaders.buildHeaders(context, build);
        services.putAll(AppHeaders.buildHeaders(context, build));

        //添加env 参数
        String envName = NetConfigHelper.getGrayEnvScope();
        // "X-Env" is sent only when a gray scope name exists and the "H5GrayEnable" flag is true,
        // the flag defaulting to false.
        if (!TextUtils.isEmpty(envName) && AccountModule.AccountModuleHolder.PassiveUnbindApi.getValue(Boolean.class, false, "H5GrayEnable")) {
            services.put("X-Env", envName);
        }

        UCNetworkManager.InstanceHolder.INSTANCE.threadRequestTags.remove(currentId);
        return services;
    }

    //封装openid
    public static String getOpenIDJson(Context context) {
        // Collects the package name and account identifiers into one JSON string; on an exception
        // it returns the fields added so far, e.g. if getOuid throws the result holds only the
        // package name and GUID.
        JSONObject bean0 = new JSONObject();
        try {
            String packageName = context.getPackageName();
            bean0.put("openid_packageName", packageName);

            String guid = AccountStdIdUtil.getGuid(context);
            bean0.put("GUID", guid);

            String ouid = AccountStdIdUtil.getOuid(context);
            bean0.put("OUID", ouid);

            String duid = AccountStdIdUtil.getDuid(context);
            bean0.put("DUID", duid);

            bean0.put("AUID", "");

            String Apid = AccountStdIdUtil.getApid(context);
            bean0.put("APID", Apid);

            String openIdJson = bean0.toString();
            // The full identifier JSON is logged only in debug mode.
            if (AccountUrlManager.isDebugMode()) {
                Logger2.info("openId = " + openIdJson);
            }
            return openIdJson;
        } catch (Exception e) {
            Logger2.info("bean0 = " + e.getMessage());
            return bean0.toString();
        }
    }

    /**
     * 获取推送RegID
     */
    public static JSONObject getPushRegId() throws JSONException, IllegalArgumentException {
        // Stays empty when no push implementation is registered, so callers always get a "regId"
        // key.
        String regId = "";
        com.platform.account.interfaces.IAcPush provider = com.platform.account.init.AppAccountManager.getPushImpl();
        if (provider != null) {
            regId = provider.getPushId();
        }
        JSONObject data = new JSONObject();
        data.put("regId", regId);
        return data;
    }

    /**
     * 拨打电话
     */
    public static void dialPhoneNumber(Context context, String phoneNumber)
            throws JSONException, IllegalArgumentException {

        // A null context or empty number throws instead of silently doing nothing.
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            throw new IllegalArgumentException();
        }

        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // ACTION_DIAL only opens the dialer with the number filled in; when no app handles it the
        // call returns without starting anything.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 回退
     */
    public static void goBack(WebView view, JSONObject param) {
        // Does nothing when the view is null or has no back history.
        if (view != null && view.canGoBack()) {
            view.goBack();
        }
    }

    /**
     * 校验tab跳转参数
     */
    public static void homeJumpTab(JSONObject param) throws JSONException, IllegalArgumentException {

        // Only validates: a null param or an empty "tabType" throws, and nothing else is done
        // here.
        if (param == null) {
            throw new IllegalArgumentException();
        }
        String tabType = param.optString("tabType");
        if (TextUtils.isEmpty(tabType)) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * 数据打点
     */
    public static void statisticsDCS(Context context, JSONObject param)
            throws JSONException, IllegalArgumentException {
        // "eventID" wins; "eventId" is used only when it is empty, e.g. {"eventId":"e1"} reports
        // "e1". A missing "logMap" passes a null map.
        String systemID = param.optString("systemID", "");
        String logTag = param.optString("logTag", "");
        String eventId = param.optString("eventID", "");
        if (TextUtils.isEmpty(eventId)) {
            eventId = param.optString("eventId", "");
        }
        Map<String,String> logMap = JsonToMap(param.optJSONObject("logMap"));
        UCStatistics.onCommon(logTag, eventId, logMap);
    }

    /**
     * Firebase
     */
    public static void firebaseAnalytics(Context context, JSONObject param)
            throws JSONException, IllegalArgumentException {

        // Throws when context, param, "eventID" or the "data" object is missing.
        if (context == null || param == null) {
            throw new IllegalArgumentException();
        }
        String eventID = param.optString("eventID", "");
        JSONObject data = param.optJSONObject("data");
        if (TextUtils.isEmpty(eventID) || data == null) {
            throw new IllegalArgumentException();
        }
        Bundle bundle = new Bundle();
        bundle.putString("data", data.toString());
    }

    /**
     * 支持通过给定的Intent跳转。
     */
    public static void startActivity(Context context, JSONObject param)
            throws JSONException, IllegalArgumentException {

        // Extras are read through JsonToMap, so every extra is attached as a string.
        String action = param.optString("action");
        String pkgName = param.optString("pkgName");
        JSONObject extra = param.optJSONObject("extra");

        Map<String, String> hashMap = JsonToMap(extra);

        // An action is required; the package and extras are optional.
        if (context == null || TextUtils.isEmpty(action)) {
            throw new IllegalArgumentException();
        }

        Intent intent = new Intent(action);

        // A package name limits resolution of the intent to that app.
        if(!TextUtils.isEmpty(pkgName)){
            intent.setPackage(pkgName);
        }

        if (hashMap != null && !hashMap.isEmpty()) {
            Set<String> key = hashMap.keySet();

            for (String str : key) {
                intent.putExtra(str, hashMap.get(str));
            }
        }
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 加密qid
     */
    public static LiveData<JSONObject> encryptQid(Context context, JSONObject params) {

        // The value is set synchronously with setValue before returning, so the returned LiveData
        // already holds the result and this must run on the main thread.
        if (params == null) {
            throw new IllegalArgumentException();
        }
        MutableLiveData<JSONObject> data = new MutableLiveData<>();

        try {
            ARouter.getInstance().getClass();
            // A missing provider is raised as ComponentException and answered with an empty JSON
            // object.
            ICoreProvider provider = (ICoreProvider) ARouter.getInstance().navigation(ICoreProvider.class);
            if (provider == null) {
                throw new ComponentException("ICoreProvider"
                        + "is not express");
            }

            // An empty token means no signed-in user, and the result is an empty object.
            String userToken = provider.getOldSecondaryToken(context);
            if (!TextUtils.isEmpty(userToken)){
                String qid = params.optString("qid");
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("qid", qid);
                    obj.put("userToken", userToken);
                    obj.put("deviceId", getDeviceId());
                    // The qid, token and device id are packed into one JSON text, RSA-encrypted
                    // with the embedded public key and returned as hex under "encryptQid"; any
                    // failure gives an empty object.
                    String encryqid = RsaCoder.rsaEncryptHex(obj.toString(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCf5viGpYn1duRt9wzwca1SEuL+wwnBfBfza0nTuLPYR5uZyheUoFI+cudN9eB4jlvXij4yAxH59ML8BhVUab/j+TmeDsCe+OLpswdHWEXtY1HacLpw/wpsKQHBQZYhAARZRx/4J5/fiz/pJcH5qVGYK0Yu8c9CNl9/eHDQkj9LoQIDAQAB");
                    JSONObject result = new JSONObject();
                    result.put("encryptQid", encryqid);
                    data.setValue(result);

                } catch (Exception e) {
                    Logger2.warn(TAG, "encryptQid error: "
                            + e.getMessage());
                    data.setValue(new JSONObject());
                }
            }else {
                //未登录
                data.setValue(new JSONObject());
            }
        } catch (ComponentException e) {
            Logger2.error(TAG, e);
            data.setValue(new JSONObject());
        }

        return data;
    }
}
