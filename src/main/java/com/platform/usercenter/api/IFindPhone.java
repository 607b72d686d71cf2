/*
 * Lifecycle-aware find-phone contract: as a DefaultLifecycleObserver it can be added to a
 * Lifecycle, and it exposes phone text and status as MutableLiveData.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.resource.Resource;

public interface IFindPhone extends DefaultLifecycleObserver {
    //查询找回手机信息
    MutableLiveData<String> getPhoneLiveData(String ipFiNePhoneName);
    //找回手机状态
    MutableLiveData<Resource<Integer>> getFindStatus();

}
