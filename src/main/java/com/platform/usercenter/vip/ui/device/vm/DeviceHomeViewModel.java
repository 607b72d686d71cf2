/*
 * Passes the repository's device home data straight to the UI as LiveData of a Resource wrapper,
 * without caching, transforming or tracking the data itself.
 */
package com.platform.usercenter.vip.ui.device.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.resource.Resource;
import com.jalrovik.repository.DeviceHomeRepository;
import com.platform.usercenter.vip.net.entity.device.DeviceHomeVo;

public class DeviceHomeViewModel extends ViewModel {
    private DeviceHomeRepository repository;

    public DeviceHomeViewModel(DeviceHomeRepository repository) {
        this.repository = repository;
    }

    public LiveData<Resource<DeviceHomeVo>> getDeviceHomeData() {
        return repository.getDeviceHome();
    }
}
