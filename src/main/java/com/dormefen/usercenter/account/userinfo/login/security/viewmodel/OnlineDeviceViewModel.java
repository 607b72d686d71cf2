/*
 * Gives the online-device screen its data by handing each request straight to the repository
 * passed in. It returns that repository's LiveData unchanged, so loading and result states arrive
 * wrapped in Resource from the repository.
 */
package com.dormefen.usercenter.account.userinfo.login.security.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.OnlineDeviceRepository;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.data.OnlineBean;

public class OnlineDeviceViewModel extends ViewModel {

    private final OnlineDeviceRepository repository;
    public final MutableLiveData<Boolean> resultLiveData = new MutableLiveData<>();

    /**
     * Package-private, so instances are built from inside this package, for example by a factory.
     */
    OnlineDeviceViewModel(OnlineDeviceRepository repository){
        new SingleLiveEvent<>();
        this.repository = repository;
    }

    public LiveData<Resource<Boolean>> removeDevice(String deviceId) {
        return repository.removeDevice(deviceId);
    }

    public LiveData<Resource<OnlineBean>> getOnlineDevices(){
        return repository.getOnlineDevices();
    }
}
