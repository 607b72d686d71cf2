/*
 * Holds one process-wide MutableLiveData for push events. It is fed with postValue, so any thread
 * can publish, and observers receive the latest value on the main thread.
 */
package com.platform.usercenter.account.util;

import androidx.lifecycle.MutableLiveData;

/**
 * 事件总线工具
 */
public final class EventUtil {

    private static final MutableLiveData<Object> mPushLiveData = new MutableLiveData<>();

    public static MutableLiveData getPushLiveData() {
        return mPushLiveData;
    }

    public static void postByPush(Object key) {
        mPushLiveData.postValue(key);
    }
}
