/*
 * Answers the web page's "getHeaderJson" call with a JSON object of request headers, built off the
 * caller's thread. handleJsApi hands the work to handleHeaderJson on an IO thread. That method
 * resolves the caller's source info, and getH5HeaderInfo and getHeaderJson then gather device and
 * app headers, open-id headers and a device id from the data-center provider. The finished object
 * goes to the callback's onJson. Any exception on the way is logged and reported through onEvent
 * with code 5001.
 */
package com.platform.account.acwebview.executor;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.webview.util.ThreadPool;
import com.jalrovik.module.AccountModule;
import com.jalrovik.headers.AppHeaders;
import com.jalrovik.headers.DeviceHeaders;
import com.jalrovik.jsonutil.JsApiFragment;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.HeaderProvider;
import com.jalrovik.net.UCNetworkManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.account.executor.AcSourceInfoHelper;
import com.jalrovik.account.id.AccountStdIdUtil;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.configcenter.util.NetConfigHelper;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "getHeaderJson", product = "vip")
@Keep
public class GetHeaderJsonExecutor extends BaseJsApiExecutor {
private static final String TAG = "GetHeaderJsonExecutor";

    private static Map<String, String> getApkBizHeaderMap(Context context, AcSourceInfo acSourceInfo) {
        long id = Thread.currentThread().getId();
        UCNetworkManager networkManager = UCNetworkManager.InstanceHolder.INSTANCE;
        String packageName = acSourceInfo.getPackageName();
        // The caller's package is bound to the current thread while the headers are built
        networkManager.threadRequestTags.put(id, packageName);
        HeaderProvider headerProvider = new HeaderProvider();
        Map<String, String> buildHeaders = DeviceHeaders.buildHeaders(context, headerProvider);
        // App headers are added after device headers, so when both define the same key the app
        // value wins.
        buildHeaders.putAll(AppHeaders.buildHeaders(context, headerProvider));
        String envTag = NetConfigHelper.getGrayEnvScope();
        // X-Env is added only when the gray scope is non-empty and the "H5GrayEnable" flag reads
        // true, with FALSE passed as the default.
        if (!TextUtils.isEmpty(envTag) && ((Boolean) AccountModule.AccountModuleHolder.PassiveUnbindApi.getValue(Boolean.class, Boolean.FALSE, "H5GrayEnable")).booleanValue()) {
            buildHeaders.put("X-Env", envTag);
        }
        // Drops this thread's tag once the headers are built, so later work on the same thread
        // does not carry this caller's package.
        networkManager.threadRequestTags.remove(Long.valueOf(id));
        return buildHeaders;
    }

    /**
     * A JSONException is logged and rethrown as a plain Exception with only its message. An
     * IllegalArgumentException passes through unwrapped, and both end in handleHeaderJson's catch.
     */
    private JSONObject getH5HeaderInfo(Context context, AcSourceInfo acSourceInfo) throws Exception {
        try {
            return getHeaderJson(context, acSourceInfo);
        } catch (JSONException e) {
            Logger2.error(TAG, e);
            throw new Exception(e.getMessage());
        }
    }

    private JSONObject getHeaderJson(Context context, AcSourceInfo acSourceInfo) throws JSONException, IllegalArgumentException {
        JSONObject headerJson = new JSONObject();
        Map<String, String> apkBizHeaderMap = getApkBizHeaderMap(context, acSourceInfo);
        // Open-id headers overwrite any same-named keys from the device and app headers.
        apkBizHeaderMap.putAll(AccountStdIdUtil.getOpenIdHeader(context));
        if (apkBizHeaderMap.size() > 0) {
            for (String str : apkBizHeaderMap.keySet()) {
                headerJson.put(str, apkBizHeaderMap.get(str));
            }
        }
        String deviceId = "";
        try {
            // If the provider lookup or getDeviceId throws, deviceId stays "". Both device-id
            // fields are then still written, holding the empty string.
            deviceId = ((ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation()).getDeviceId();
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
        headerJson.put("X-Client-Device", deviceId);
        // The open-id headers are fetched and merged a second time only when X-Client-GUID is
        // still missing.
        if (!headerJson.has("X-Client-GUID")) {
            putMap2HeadJson(headerJson, AccountStdIdUtil.getOpenIdHeader(context));
        }
        // The same device id is exposed under two names, X-Client-Device and deviceId.
        headerJson.put("deviceId", deviceId);
        return headerJson;
    }

    public void handleHeaderJson(JsApiFragment fragment, JsonCallback jsonCallback) {
        try {
            AcSourceInfo sourceInfo = AcSourceInfoHelper.getSourceInfo(fragment);
            jsonCallback.onJson(getH5HeaderInfo(fragment.getActivity(), sourceInfo));
        } catch (Exception e) {
            Logger2.warn("HeaderInterceptor", "intercept header info failed! exception:" + e.getMessage());
            // Every failure, whatever its cause, reaches the page as code 5001 with this fixed
            // message; the real cause appears only in the log.
            jsonCallback.onEvent("getH5HeaderInfo not impl, return null", 5001);
        }
    }

    /**
     * A null or empty map leaves headerJson unchanged, and any existing keys are overwritten by
     * the map's values.
     */
    private void putMap2HeadJson(JSONObject headerJson, Map<String, String> map) throws JSONException {
        if (map != null && map.size() > 0) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                headerJson.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void handleJsApi(JsApiFragment fragment, JsonObjectWrapper jsonObjectWrapper, JsonCallback jsonCallback) {
        // Header building and the provider lookup run on an IO thread, so the callback is invoked
        // from that thread and not from the caller's.
        ThreadPool.runOnIOThread(() -> handleHeaderJson(fragment, jsonCallback));
    }
}
