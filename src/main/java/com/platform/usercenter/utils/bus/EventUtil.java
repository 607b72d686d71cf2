/*
 * Holds one process-wide LiveData for push events; postValue lets any thread publish, with
 * delivery on the main thread.
 */
package com.platform.usercenter.utils.bus;

import androidx.lifecycle.MutableLiveData;

public final class EventUtil {
    private static final MutableLiveData<Object> mPushLiveData = new MutableLiveData<>();


    public static MutableLiveData getPushLiveData() {
        return mPushLiveData;
    }

    public static void postByPush(Object t) {
        mPushLiveData.postValue(t);
    }
}
