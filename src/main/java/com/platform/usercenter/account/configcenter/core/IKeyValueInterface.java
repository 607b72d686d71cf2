/*
 * Key-value config access: cached strings read as LiveData, writes to the cache, and
 * callback-based fetches of the latest string or string set.
 */
package com.platform.usercenter.account.configcenter.core;

import androidx.lifecycle.LiveData;

import java.util.Set;

public interface IKeyValueInterface {
    /* 获取缓存的值*/
    LiveData<String> getString(String key);

    /* 缓存数据*/
    void setString(String key, String value);

    /* 获取最新的value */
    void getString(String key, ConfigCallback<String> callback);

    void getStringSet(String key, ConfigCallback<Set<String>> callback);

    void setStringSet(String key, Set<String> set);
}
