/*
 * Keeps the cached key-value client configuration and refreshes it from the config center.
 * updateConfig reads the cached "version" value and sends it in a VersionRequest, then flattens
 * and caches the returned map through handleResponse. It then notifies registered callbacks on the
 * main thread. getValue reads from the cache and falls back to the older stored map when the
 * current one is null or empty.
 */
package com.platform.account.configcenter.im;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.configcenter.api.bean.ConfigCommonResponse;
import com.platform.account.configcenter.api.bean.VersionRequest;
import com.platform.account.configcenter.interfaces.ConfigCallback;
import com.platform.account.configcenter.interfaces.IConfig;
import com.platform.account.configcenter.repository.ConfigCenterRepository;
import com.platform.account.configcenter.util.ConfigCenterSpUtil;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.ArrayList;
import java.util.Map;

public final class AppKeyConfigIm implements IConfig<Map<String, String>> {
    public final static String TAG = "AppKeyConfigIm";
    /**
     * Callbacks receive no data; onResponse only signals that an update attempt finished, so
     * listeners read values again through getValue.
     */
    private ArrayList<ConfigCallback> mCallbacks = new ArrayList<>();
    private static final String CLIENT_CONFIG = "ClientConfig";

    @Override
    public void addCallback(ConfigCallback callback) {
        this.mCallbacks.add(callback);
    }

    @SuppressWarnings({"unchecked"})
    public <T> T getValue(String key, T defaultValue, Class<T> clz) {
        String taget = getKeyConfigMap().get(key);
        // A missing or empty entry returns defaultValue without any parsing attempt.
        if (TextUtils.isEmpty(taget)) {
            return defaultValue;
        }
        try {
            // String targets are returned raw, without JSON parsing. Other types go through Gson:
            // for example, "3" with Integer.class yields 3, while a value Gson cannot parse into
            // clz is logged and defaultValue is returned.
            if (clz == String.class) {
                return (T) taget;
            }
            return new Gson().fromJson(taget, clz);
        } catch (Exception e) {
            AccountLogUtil.e(e);
        }
        return defaultValue;
    }

    private Map<String, String> getKeyConfigMap() {
        Context context = BizAgent.getInstance().getAppContext();
        Map<String, String> configMap = ConfigCenterSpUtil.getAppConfigMap(context);
        if (configMap == null || configMap.isEmpty()) {
            configMap = ConfigCenterSpUtil.getOldAppConfigMap(context);
        }
        return configMap;
    }

    @Override
    public void removeCallback(ConfigCallback callback) {
        this.mCallbacks.remove(callback);
    }

    @WorkerThread
    @Override
    public ConfigCommonResponse<Map<String, String>> updateConfig() {
        // Before the first cached map holds a "version" entry, 0 is sent.
        int version = UcConfigManager.getInstance().getKeyValue("version", 0, Integer.class);
        VersionRequest versionRequest = new VersionRequest();
        versionRequest.setVersion(version);
        AcNetResponse<Object, Object> mapAcNetResponse = ConfigCenterRepository.getAppConfig(versionRequest);
        ConfigCommonResponse<Map<String, String>> response = handleResponse(mapAcNetResponse);
        if (mCallbacks != null) {
            // Callbacks run on the main thread after every attempt, whether handleResponse
            // succeeded or returned an error.
            AccountAppExecutors.get().mainThread().execute(() -> {
                for (ConfigCallback callback : mCallbacks) {
                    callback.onResponse();
                }
            });
        }
        return response;
    }

    private ConfigCommonResponse<Map<String, String>> handleResponse(AcNetResponse<Object, Object> response) {
        if (response == null || !response.isSuccess() || response.getData() == null) {
            AccountLogUtil.e(TAG, "biz config response is empty");
            return ConfigCommonResponse.error("biz config response is empty");
        }
        // The untyped data is serialized back to JSON and then converted to a string map.
        Map<String, String> mapResult = JsonUtil.convertJSON2Map(JsonUtil.toJson(response.getData()));
        if ((mapResult == null || mapResult.isEmpty())) {
            AccountLogUtil.e(TAG, "bizConfigMap is empty");
            return ConfigCommonResponse.error("bizConfigMap is empty");
        }

        // 客户端配置以 JSON 字符串下发，展开后合并到顶层
        if (mapResult.containsKey(CLIENT_CONFIG)) {
            String clientConfig = mapResult.get(CLIENT_CONFIG);
            mapResult.remove(CLIENT_CONFIG);
            mapResult.putAll(JsonUtil.convertJSON2Map(clientConfig));
        }

        AccountLogUtil.e(TAG, "key config map cache");
        // Only a non-empty map reaches the cache; on either error return above, the previously
        // cached map stays in place.
        ConfigCenterSpUtil.setAppConfigMap(BizAgent.getInstance().getAppContext(), mapResult);

        return ConfigCommonResponse.success(mapResult);
    }
}
