/*
 * Process-wide key-value store that passes every call to a replaceable backend, by default a
 * ConfigKeyValueDbUtil. Reads come back through a ConfigCallback or as LiveData, depending on the
 * getString overload used. setSpIm swaps the backend for every later call made through the shared
 * instance.
 */
package com.platform.usercenter.account.configcenter;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.account.configcenter.core.ConfigCallback;
import com.platform.usercenter.account.configcenter.core.IKeyValueInterface;
import com.platform.usercenter.account.configcenter.repository.sp.ConfigKeyValueDbUtil;

import java.util.Set;

/**
 * sp代理类
 */
public class ConfigKvProxy implements IKeyValueInterface {
    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first loads this class.
     */
    private static class SingletonHolder {
        private static ConfigKvProxy INSTANCE = new ConfigKvProxy();
    }

    /**
     * Default backend; replaced only through setSpIm.
     */
    IKeyValueInterface spIm = new ConfigKeyValueDbUtil();

    public static ConfigKvProxy getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Calls made before the swap used the old backend; data written there is not moved to the new
     * one.
     */
    public void setSpIm(IKeyValueInterface spIm) {
        this.spIm = spIm;
    }

    @Override
    public void setStringSet(String key, Set<String> value) {
        spIm.setStringSet(key, value);
    }

    @Override
    public void setString(String key, String value) {
        spIm.setString(key, value);
    }

    @Override
    public void getStringSet(String key, ConfigCallback<Set<String>> configCallback) {
        spIm.getStringSet(key, configCallback);
    }

    @Override
    public void getString(String key, ConfigCallback<String> configCallback) {
        spIm.getString(key, configCallback);
    }


    @Override
    public LiveData<String> getString(String key) {
        return spIm.getString(key);
    }

}
