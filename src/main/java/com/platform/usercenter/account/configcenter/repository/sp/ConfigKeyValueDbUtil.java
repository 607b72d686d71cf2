/*
 * Stores config strings in a database table by key, and stores string sets as Gson JSON text under
 * the same keys. Every read and write goes through getStringInner or setStringInner, which lock on
 * the class, so DAO access from all instances runs one call at a time. A call made on the main
 * thread is moved to the cached thread pool and its callback is posted back to the main thread. A
 * call from any other thread runs inline. A missing key and a failed DAO call both read as "".
 */
package com.platform.usercenter.account.configcenter.repository.sp;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.log.Logger2;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.thread.MainThreadHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.account.configcenter.core.IKeyValueInterface;
import com.platform.usercenter.account.configcenter.repository.db.ConfigDatabase;
import com.platform.usercenter.account.configcenter.repository.db.ConfigKeyValueDao;
import com.platform.usercenter.account.configcenter.repository.db.ConfigKeyValuePo;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ConfigKeyValueDbUtil implements IKeyValueInterface {

    /**
     * Each instance owns its own cached pool, which creates threads on demand and reuses idle
     * ones.
     */
    Executor executor = Executors.newCachedThreadPool();

    private ConfigKeyValueDao getKeyValueDao() {
        return ConfigDatabase.getInstance().getKeyValueDao();
    }

    /**
     * Returns "" when no row exists or selectByKey throws (the error is logged), so callers cannot
     * tell a missing key from a failure.
     */
    private String getStringInner(String k) {
        ConfigKeyValuePo configKeyValuePo = null;
        synchronized (ConfigKeyValueDbUtil.class) {
            try {
                configKeyValuePo = getKeyValueDao().selectByKey(k);
            } catch (Exception e) {
                Logger2.logMessage(e.getMessage());
            }
        }
        if (configKeyValuePo == null) {
            return "";
        }
        return configKeyValuePo.value;
    }

    /**
     * Works as an upsert: the select and the insert or update run under one lock, so two writers
     * of a new key cannot both insert. An empty key is ignored.
     */
    private void setStringInner(String k, String v) {
        if (StringUtils2.isEmpty(k)) {
            return;
        }
        synchronized (ConfigKeyValueDbUtil.class) {
            try {
                ConfigKeyValuePo configKeyValuePo = getKeyValueDao().selectByKey(k);
                if (configKeyValuePo == null) {
                    configKeyValuePo = new ConfigKeyValuePo(k, v);
                    getKeyValueDao().insert(configKeyValuePo);
                } else {
                    configKeyValuePo.value = v;
                    getKeyValueDao().update(configKeyValuePo);
                }
            } catch (Exception e) {
                Logger2.logMessage(e.getMessage());
            }
        }
    }

    @Override
    public void getString(String k, ConfigCallback<String> callback) {
        // On the main thread the read runs on the pool and the callback is posted back to the main
        // thread, and the read happens even if the callback is null. Off the main thread the
        // callback runs synchronously on the caller's thread, and the read is skipped when the
        // callback is null.
        if (MainThreadHandler.isMainThread()) {
            executor.execute(() -> {
                String stringInner = getStringInner(k);
                final ConfigCommonResponse<String> response = ConfigCommonResponse.success(stringInner);
                MainThreadHandler.runOnMainThread(() -> {
                    if (callback != null) {
                        callback.onResponse(response);
                    }
                });
            });
        } else {
            if (callback != null) {
                String stringInner = getStringInner(k);
                callback.onResponse(ConfigCommonResponse.success(stringInner));
            }
        }
    }

    @Override
    public void setString(String k, String v) {
        // A write from the main thread returns before it completes, and pool tasks are not
        // ordered, so a read issued right after may run first and see the old value. Off the main
        // thread the write is done before this returns.
        if (MainThreadHandler.isMainThread()) {
            executor.execute(() -> {
                setStringInner(k, v);
            });
        } else {
            setStringInner(k, v);
        }
    }

    @Override
    public void getStringSet(String k, ConfigCallback<Set<String>> callback) {
        // Always runs on the pool, even off the main thread, and the callback is invoked on the
        // pool thread. The callback must be non-null.
        executor.execute(() -> {
            String stringInner = getStringInner(k);

            // Only a missing or empty stored string is an error. An empty set stored as "[]"
            // parses to an empty set and succeeds.
            if (StringUtils2.isEmpty(stringInner)) {
                callback.onResponse(ConfigCommonResponse.error("not find value"));
                return;
            }
            try {
                Set<String> stringHashSet = new Gson().fromJson(stringInner, new TypeToken<Set<String>>() {
                }.getType());
                callback.onResponse(ConfigCommonResponse.success(stringHashSet));
            } catch (Exception e) {
                callback.onResponse(ConfigCommonResponse.error(e.getMessage()));
                Logger2.logThrowable(e);
            }
        });
    }

    @Override
    public void setStringSet(String k, Set<String> v) {
        // For example, a set {"a","b"} is stored as ["a","b"]. Because this goes through
        // setString, the same main-thread rule applies.
        setString(k, new Gson().toJson(v));
    }

    @Override
    public LiveData<String> getString(String k) {
        // The value arrives later through postValue from the pool thread, so observers see "" for
        // a missing key.
        MutableLiveData<String> simpleLiveData = new MutableLiveData<>();
        executor.execute(() -> {
            String stringInner = getStringInner(k);
            simpleLiveData.postValue(stringInner);
        });
        return simpleLiveData;
    }

}
