/*
 * Merges key–value configuration from seven source objects, one per config type, into a single
 * string map. A SparseArray keyed by each type's enum ordinal holds the sources, and
 * initConfigIfNeed fills any empty slot at the start of every read or update. getMapConfig reads
 * each source synchronously and merges the maps, and getValue converts one entry of that merge.
 * The two updateMapConfig overloads ask the sources to refresh and hand the results to
 * LiveDataHelper on the main thread. Callbacks are held as SoftReferences in a synchronized set
 * shared with LiveDataHelper, and a one-shot flag lets the synchronous path notify them at most
 * once.
 */
package com.platform.usercenter.account.configcenter.manager;

import android.util.SparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.text.StringUtils2;
import com.jalrovik.log.Logger2;
import com.jalrovik.thread.MainThreadHandler;
import com.google.gson.Gson;
import com.platform.usercenter.account.configcenter.cloudconfig.CloudConfigCtrlWrapper;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.core.IConfig;
import com.platform.usercenter.account.configcenter.data.enums.ConfigTypeEnum;
import com.platform.usercenter.account.configcenter.im.map.AccountCountryKvConfigIm;
import com.platform.usercenter.account.configcenter.im.map.AccountKvConfigIm;
import com.platform.usercenter.account.configcenter.im.map.CommonKvConfigIm;
import com.platform.usercenter.account.configcenter.im.map.ConditionKvConfigIm;
import com.platform.usercenter.account.configcenter.im.map.OldBizMapConfigIm;
import com.platform.usercenter.account.configcenter.im.map.RealtimeKvConfigIm;
import com.platform.usercenter.account.configcenter.im.map.UniformityKvConfigIm;
import com.platform.usercenter.account.configcenter.util.ConfigConvertHelper;
import com.platform.usercenter.account.configcenter.util.LiveDataHelper;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * map配置管理
 */
public class ConfigMapManager {
    /**
     * Keyed by ConfigTypeEnum ordinal; SparseArray keeps its keys sorted, so valueAt walks the
     * sources in ascending ordinal order.
     */
    SparseArray<IConfig<Map<String, String>>> mapConfigSparse = null;
    CloudConfigCtrlWrapper cloudConfigCtrlWrapper = null;
    /**
     * Set once by getMapConfigInner and never reset in this class, so the synchronous result
     * reaches registered callbacks only on the first qualifying read.
     */
    AtomicBoolean cacheCallbackFlag = new AtomicBoolean(false) ;
    /**
     * Soft references let a registered callback be reclaimed under memory pressure; entries whose
     * referent is gone are skipped on delivery and pruned by updateMapConfig(callback). Iterating
     * this set must hold its own lock because it is a synchronizedSet.
     */
    Set<SoftReference<ConfigCallback<Map<String, String>>>> callbackSet;

    public ConfigMapManager(CloudConfigCtrlWrapper cloudConfigCtrlWrapper) {
        this.cloudConfigCtrlWrapper = cloudConfigCtrlWrapper;
        mapConfigSparse = new SparseArray<>(2);
        callbackSet = Collections.synchronizedSet(new HashSet<>(0));
    }

    /**
     * 初始化读取对象
     */
    private synchronized void initConfigIfNeed() {
        // The method is synchronized so concurrent callers cannot both find a slot empty and
        // install different instances; this null check only matters if the field is cleared after
        // construction.
        if (mapConfigSparse == null) {
            mapConfigSparse = new SparseArray<>();
        }
        if (mapConfigSparse.get(ConfigTypeEnum.TECH_CONFIG.ordinal()) == null) {
            mapConfigSparse.put(ConfigTypeEnum.TECH_CONFIG.ordinal(), new CommonKvConfigIm(cloudConfigCtrlWrapper));
        }
        if (mapConfigSparse.get(ConfigTypeEnum.BIZ_CONFIG.ordinal()) == null) {
            // BIZ_CONFIG is the only source built without the cloud config wrapper.
            mapConfigSparse.put(ConfigTypeEnum.BIZ_CONFIG.ordinal(), new OldBizMapConfigIm());
        }
        if (mapConfigSparse.get(ConfigTypeEnum.KV_UNIFORMITY.ordinal()) == null) {
            mapConfigSparse.put(ConfigTypeEnum.KV_UNIFORMITY.ordinal(), new UniformityKvConfigIm(cloudConfigCtrlWrapper));
        }
        if (mapConfigSparse.get(ConfigTypeEnum.KV_CONDITION.ordinal()) == null) {
            mapConfigSparse.put(ConfigTypeEnum.KV_CONDITION.ordinal(), new ConditionKvConfigIm(cloudConfigCtrlWrapper));
        }
        if (mapConfigSparse.get(ConfigTypeEnum.KV_REALTIME.ordinal()) == null) {
            mapConfigSparse.put(ConfigTypeEnum.KV_REALTIME.ordinal(), new RealtimeKvConfigIm(cloudConfigCtrlWrapper));
        }
        if (mapConfigSparse.get(ConfigTypeEnum.ACCOUNT_CONSTANTS.ordinal()) == null) {
            mapConfigSparse.put(ConfigTypeEnum.ACCOUNT_CONSTANTS.ordinal(), new AccountKvConfigIm(cloudConfigCtrlWrapper));
        }
        if (mapConfigSparse.get(ConfigTypeEnum.ACCOUNT_COUNTRY_CONSTANTS.ordinal()) == null) {
            mapConfigSparse.put(ConfigTypeEnum.ACCOUNT_COUNTRY_CONSTANTS.ordinal(), new AccountCountryKvConfigIm(cloudConfigCtrlWrapper));
        }
    }

    /**
     * 添加配置更新回调，以软引用持有
     */
    public void addConfigUpdateCallback(ConfigCallback<Map<String, String>> callback) {
        // The set is created in the constructor, so this guard only returns if the field is
        // cleared later.
        if (callbackSet == null) {
            return;
        }
        // Each call makes a new SoftReference, and SoftReference compares by identity, so
        // registering the same callback twice here leaves two entries; only
        // updateMapConfig(callback) checks for an existing registration.
        SoftReference<ConfigCallback<Map<String, String>>> callbackRef = new SoftReference<>(callback);
        callbackSet.add(callbackRef);
    }

    /**
     * 同步获取map配置数据
     */
    public ConfigCommonResponse<Map<String, String>> getMapConfig() {
        initConfigIfNeed();
        // ConcurrentHashMap rejects null keys and values, so a source map holding one throws
        // inside putAll; the catch below logs it and moves on to the next source, keeping the
        // entries copied before the throw.
        Map<String, String> configMap = new ConcurrentHashMap<>();

        //依次从多个配置类中获取数据并合并
        // 同步获取的时候，有一个获取到就算是成功
        if (mapConfigSparse != null) {
            // Later sources overwrite earlier ones on equal keys: if a lower-ordinal source maps
            // "a" to "1" and a higher-ordinal one maps "a" to "2", the merged map holds "2".
            for (int i = 0; i < mapConfigSparse.size(); i++) {
                IConfig<Map<String, String>> mapConfig = mapConfigSparse.valueAt(i);
                try {
                    Map<String, String> tempMap = mapConfig.getConfig();
                    // An empty or null source adds nothing and does not make the read fail; the
                    // merge fails only when every source yields nothing.
                    if (tempMap != null && !tempMap.isEmpty()) {
                        configMap.putAll(tempMap);
                    }
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
        }
        // Passing null is enough because getMapConfigInner always replaces the result argument.
        return getMapConfigInner(configMap, null);
    }

    /**
     * 根据合并后的map生成结果，并且只在第一次时给已注册的监听器发消息
     */
    public ConfigCommonResponse<Map<String, String>> getMapConfigInner(Map<String, String> configMap, ConfigCommonResponse<Map<String, String>> result) {
        // An empty merged map becomes an error response, and that error is also what the callbacks
        // receive if this is the first notifying read.
        if (configMap.isEmpty()) {
            result = ConfigCommonResponse.error("not find config");
        } else {
            result = ConfigCommonResponse.success(configMap);
        }

        // 这里对多个调用方加相同的结果进行回调
        if (callbackSet != null && !callbackSet.isEmpty() && cacheCallbackFlag.compareAndSet(false, true)) {

            // compareAndSet lets one thread through even under concurrent reads, and only when at
            // least one callback is registered at that moment; reads made before any registration
            // leave the flag false.
            Logger2.debug("getMapConfig cache callback");

            List<SoftReference<ConfigCallback<Map<String, String>>>> snapshot;
            // Copying under the set's lock avoids a ConcurrentModificationException if another
            // thread registers meanwhile, and the callbacks then run without holding that lock.
            synchronized (callbackSet) {
                snapshot = new ArrayList<>(callbackSet);
            }
            for (SoftReference<ConfigCallback<Map<String, String>>> callback : snapshot) {
                // A reference whose referent was reclaimed is skipped here rather than removed.
                if (callback != null && callback.get() != null) {
                    callback.get().onResponse(result);
                }
            }
        }
        return result;
    }


    /**
     * 按key取值：String类型直接返回，其他类型用Gson解析，失败时返回默认值
     */
    public <T> T getValue(String key, T defaultV, Class<T> tClass) {

        // Each call rebuilds the full merged map from every source and may fire the one-time
        // cached callback.
        ConfigCommonResponse<Map<String, String>> mapConfig = getMapConfig();
        ConfigCommonResponse<String> transResult = ConfigConvertHelper.convertMapResponse2ValueResponse(mapConfig, key);
        // A failed response or an empty value falls through to the default.
        if (transResult.isSuccess() && !StringUtils2.isEmpty(transResult.data)) {
            try {
                // Strings pass through unparsed; other types go through Gson, so value "12" with
                // Integer.class gives 12, while "abc" makes Gson throw and the default is
                // returned.
                return tClass == String.class ? (T) transResult.data : new Gson().fromJson(transResult.data, tClass);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return defaultV;
    }


    /**
     * 异步获取数据
     */
    public LiveData<ConfigCommonResponse<Map<String, String>>> updateMapConfig() {
        initConfigIfNeed();
        // After initConfigIfNeed every slot is filled, so this check only fails if sources have
        // been removed from the array; the caller then gets a LiveData that nothing ever sets.
        boolean xsWait = mapConfigSparse != null
                && mapConfigSparse.get(ConfigTypeEnum.BIZ_CONFIG.ordinal()) != null
                && mapConfigSparse.get(ConfigTypeEnum.TECH_CONFIG.ordinal()) != null
                && mapConfigSparse.get(ConfigTypeEnum.KV_UNIFORMITY.ordinal()) != null
                && mapConfigSparse.get(ConfigTypeEnum.KV_CONDITION.ordinal()) != null;

        if (!xsWait) {
            return new MutableLiveData<>();
        }

        // 合并在主线程执行
        if (MainThreadHandler.isMainThread()) {
            // On the main thread the merged LiveData from LiveDataHelper is returned directly,
            // with the shared callback set passed along.
            return LiveDataHelper.mergeMapResponse(callbackSet,
                    mapConfigSparse.get(ConfigTypeEnum.BIZ_CONFIG.ordinal()).updateConfig(),
                    mapConfigSparse.get(ConfigTypeEnum.TECH_CONFIG.ordinal()).updateConfig(),
                    mapConfigSparse.get(ConfigTypeEnum.KV_UNIFORMITY.ordinal()).updateConfig(),
                    mapConfigSparse.get(ConfigTypeEnum.KV_CONDITION.ordinal()).updateConfig(),
                    mapConfigSparse.get(ConfigTypeEnum.KV_REALTIME.ordinal()).updateConfig(),
                    mapConfigSparse.get(ConfigTypeEnum.ACCOUNT_CONSTANTS.ordinal()).updateConfig(),
                    mapConfigSparse.get(ConfigTypeEnum.ACCOUNT_COUNTRY_CONSTANTS.ordinal()).updateConfig()
            );
        }

        // 不在主线程时切到主线程合并，结果只通过回调通知，这里返回空的LiveData
        MainThreadHandler.runOnMainThread(() -> LiveDataHelper.mergeMapResponse(callbackSet,
                mapConfigSparse.get(ConfigTypeEnum.BIZ_CONFIG.ordinal()).updateConfig(),
                mapConfigSparse.get(ConfigTypeEnum.TECH_CONFIG.ordinal()).updateConfig(),
                mapConfigSparse.get(ConfigTypeEnum.KV_UNIFORMITY.ordinal()).updateConfig(),
                mapConfigSparse.get(ConfigTypeEnum.KV_CONDITION.ordinal()).updateConfig(),
                mapConfigSparse.get(ConfigTypeEnum.KV_REALTIME.ordinal()).updateConfig(),
                mapConfigSparse.get(ConfigTypeEnum.ACCOUNT_CONSTANTS.ordinal()).updateConfig(),
                mapConfigSparse.get(ConfigTypeEnum.ACCOUNT_COUNTRY_CONSTANTS.ordinal()).updateConfig()
        ));
        // The updateConfig calls inside the posted task also run on the main thread; this returned
        // LiveData is not connected to them and stays empty.
        return new MutableLiveData<>();
    }

    /**
     * 进行更新—但是用回调的方式
     */
    public void updateMapConfig(ConfigCallback<Map<String, String>> mapConfigCallback) {
        // The sources must exist before the readiness check below inspects them.
        initConfigIfNeed();
        //无论如何都把回调塞进去
        SoftReference<ConfigCallback<Map<String, String>>> callbackRef = new SoftReference<>(mapConfigCallback);
        // Iterating a synchronizedSet requires holding its lock; the same pass drops references
        // whose callback was reclaimed and detects, by identity, whether this callback is already
        // present, so repeated calls register it once.
        synchronized (callbackSet) {
            boolean registered = false;
            for (Iterator<SoftReference<ConfigCallback<Map<String, String>>>> it = callbackSet.iterator(); it.hasNext(); ) {
                SoftReference<ConfigCallback<Map<String, String>>> ref = it.next();
                ConfigCallback<Map<String, String>> existing = ref == null ? null : ref.get();
                if (existing == null) {
                    it.remove();
                } else if (existing == mapConfigCallback) {
                    registered = true;
                }
            }
            if (!registered) {
                callbackSet.add(callbackRef);
            }
        }
        //然后再实际进行配置的获取
        boolean xsWait = mapConfigSparse != null
                && mapConfigSparse.get(ConfigTypeEnum.BIZ_CONFIG.ordinal()) != null
                && mapConfigSparse.get(ConfigTypeEnum.TECH_CONFIG.ordinal()) != null
                && mapConfigSparse.get(ConfigTypeEnum.KV_UNIFORMITY.ordinal()) != null
                && mapConfigSparse.get(ConfigTypeEnum.KV_CONDITION.ordinal()) != null
                && mapConfigSparse.get(ConfigTypeEnum.KV_REALTIME.ordinal()) != null;
        // Unlike the LiveData overload, KV_REALTIME must also be present; when the check fails the
        // callback stays registered but no refresh is started.
        if (!xsWait) {
            return;
        }
        // The LiveData from the merge is discarded, so the callbacks passed in through callbackSet
        // are the only way this overload reports back.
        if (MainThreadHandler.isMainThread()) {
            LiveDataHelper.mergeMapResponse(callbackSet,
                    mapConfigSparse.get(ConfigTypeEnum.BIZ_CONFIG.ordinal()).updateConfig(),
                    mapConfigSparse.get(ConfigTypeEnum.TECH_CONFIG.ordinal()).updateConfig(),
                    mapConfigSparse.get(ConfigTypeEnum.KV_UNIFORMITY.ordinal()).updateConfig(),
                    mapConfigSparse.get(ConfigTypeEnum.KV_CONDITION.ordinal()).updateConfig(),
                    mapConfigSparse.get(ConfigTypeEnum.KV_REALTIME.ordinal()).updateConfig(),
                    mapConfigSparse.get(ConfigTypeEnum.ACCOUNT_CONSTANTS.ordinal()).updateConfig(),
                    mapConfigSparse.get(ConfigTypeEnum.ACCOUNT_COUNTRY_CONSTANTS.ordinal()).updateConfig()
                    );
        } else {
            // Off the main thread the same merge is posted, so the sources' updateConfig calls
            // also happen on the main thread.
            MainThreadHandler.runOnMainThread(() -> {
                LiveDataHelper.mergeMapResponse(callbackSet,
                        mapConfigSparse.get(ConfigTypeEnum.BIZ_CONFIG.ordinal()).updateConfig(),
                        mapConfigSparse.get(ConfigTypeEnum.TECH_CONFIG.ordinal()).updateConfig(),
                        mapConfigSparse.get(ConfigTypeEnum.KV_UNIFORMITY.ordinal()).updateConfig(),
                        mapConfigSparse.get(ConfigTypeEnum.KV_CONDITION.ordinal()).updateConfig(),
                        mapConfigSparse.get(ConfigTypeEnum.KV_REALTIME.ordinal()).updateConfig(),
                        mapConfigSparse.get(ConfigTypeEnum.ACCOUNT_CONSTANTS.ordinal()).updateConfig(),
                        mapConfigSparse.get(ConfigTypeEnum.ACCOUNT_COUNTRY_CONSTANTS.ordinal()).updateConfig()
                        );
            });
        }
    }

}
