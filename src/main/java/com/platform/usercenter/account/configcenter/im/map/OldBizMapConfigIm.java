/*
 * Serves the v1 business configuration as a key-value map held in a static cache shared by every
 * instance. initCacheConfig fills that cache from the stored business config, falling back to a
 * JSON string saved under an older key. updateAppConfig refreshes the cache first, then hands the
 * same map to an AppConfigViewModel held only through a weak reference; the view model performs
 * the update and supplies the LiveData.
 */
package com.platform.usercenter.account.configcenter.im.map;

import android.content.Context;
import android.util.ArrayMap;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.app.AppContext;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.core.IConfig;
import com.platform.usercenter.account.configcenter.repository.AppConfigViewModel;
import com.platform.usercenter.account.configcenter.util.ConfigBizSpHelper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * v1接口，对应老的业务逻辑
 */
public final class OldBizMapConfigIm implements IConfig<Map<String, String>> {
    private static final String TAG = "Ac-UcConfigCenter";
    /**
     * Held weakly, so the view model can be collected between calls and is recreated on demand by
     * checkAppConfig.
     */
    private static WeakReference<AppConfigViewModel> weakReference;
    private static Map<String, String> cacheMap = new ConcurrentHashMap<>();

    public static AppConfigViewModel checkAppConfig() {
        // Only a weak reference is kept, so the value returned here can already be null if the
        // object was collected after creation. updateAppConfig turns that case into an error
        // response.
        if (weakReference == null || weakReference.get() == null) {
            createAppConfig();
        }
        return weakReference.get();
    }

    private static void createAppConfig() {
        if (weakReference == null || weakReference.get() == null) {
            AppConfigViewModel appConfigViewModel = new AppConfigViewModel();
            weakReference = new WeakReference<>(appConfigViewModel);
        }
    }

    /**
     * 读取sp中保存的v1业务配置
     */
    private static Map<String, String> getV1BizConfig() {
        String config = (String) ConfigBizSpHelper.getSpValue(AppContext.context, "usercenter_system_config", "", String.class);
        // A missing value falls back to the given default, which parseString2Map turns into null.
        if (config == null) {
            return null;
        }
        return parseString2Map(AppContext.context, config);
    }

    public static void initCacheConfig() {
        Map<String, String> configMap = ConfigBizSpHelper.getBizConfig(AppContext.context);
        // The older v1 string is read only when the newer stored map is missing or empty.
        if (configMap == null || configMap.isEmpty()) {
            //兼容老版本的配置
            configMap = getV1BizConfig();
        }
        if (configMap != null && !configMap.isEmpty()) {
            Logger2.debug(TAG, "initCacheConfig biz config use cache");
            // Entries are merged, so keys no longer present in storage stay in cacheMap.
            cacheMap.putAll(configMap);
        }
    }

    private static Map<String, String> parseString2Map(Context context, String json) {
        if (!StringUtils2.isEmpty(json)) {
            try {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                // Malformed JSON is logged and yields null, the same result as blank input.
                Map<String, String> infos = new Gson().fromJson(json, type);
                return infos;
            } catch (Exception e) {
                Logger2.error(e.getMessage());
            }
        }
        return null;
    }

    public static LiveData<ConfigCommonResponse<Map<String, String>>> updateAppConfig(ConfigCallback<Map<String, String>> base) {
        initCacheConfig();
        Logger2.log("config updateAppConfig biz");
        AppConfigViewModel model = checkAppConfig();
        // Without a view model, the error is posted to a new LiveData and also passed to the
        // callback, so both paths see a response.
        if (model == null) {
            MutableLiveData<ConfigCommonResponse<Map<String, String>>> data = new MutableLiveData<>();
            ConfigCommonResponse<Map<String, String>> response = ConfigCommonResponse.error("viewModel is null");
            data.postValue(response);
            if (base != null) {
                base.onResponse(response);
            }
            return data;
        }
        // The static cacheMap itself is passed, so the view model works on the same map that
        // getConfig returns.
        return model.updateAppConfig(cacheMap, base);
    }

    @Override
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateConfig() {
        return updateAppConfig(null);
    }

    @Override
    public Map<String, String> getConfig() {
        // Reloads from storage only while the shared cache is empty.
        if (cacheMap == null || cacheMap.isEmpty()) {
            initCacheConfig();
        }
        if (cacheMap == null) {
            return new ArrayMap<>(0);
        }
        return cacheMap;
    }

    @Override
    public void updateConfig(ConfigCallback<Map<String, String>> base) {
        updateAppConfig(base);
    }
}
