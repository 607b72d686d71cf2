/*
 * Shares one app-wide MutableLiveData for statistics payloads; postValue lets any thread post, and
 * observers receive the value on the main thread.
 */
package com.platform.usercenter.account.support.webview;

import androidx.lifecycle.MutableLiveData;

/**
 * 埋点Event
 */
public class UcStatisticsEvent {
    private static final MutableLiveData<Object> mStatisticLiveData = new MutableLiveData<>();

    public static MutableLiveData getStatisticLiveData() {
        return mStatisticLiveData;
    }

    public static void postByStatistic(Object statMap) {
        mStatisticLiveData.postValue(statMap);
    }

}
