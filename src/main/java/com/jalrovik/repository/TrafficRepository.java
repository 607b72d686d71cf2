package com.jalrovik.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.resource.Resource;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.third.api.ITrafficProvider;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.data.TrafficBean;

import javax.inject.Inject;

/**
 * Carrier (traffic) one-key login through the third-party module's traffic provider; without the
 * provider there is no one-key login.
 */
public class TrafficRepository {

    private final ConfigStore store;

    @Inject
    public TrafficRepository(ConfigStore store) {
        this.store = store;
    }

    /**
     * The carrier token of the SIM with the given subscription: the stored one while valid, else a
     * new one from the provider (which answers as JSON).
     */
    public LiveData<Resource<TrafficBean>> getTrafficInfo(int subId, String subscriberId) {
        TrafficBean stored = store.get(subscriberId);
        if (stored != null) {
            MutableLiveData<Resource<TrafficBean>> cached = new MutableLiveData<>();
            cached.setValue(Resource.success(stored));
            return cached;
        }
        ITrafficProvider provider = provider();
        if (provider == null) {
            MutableLiveData<Resource<TrafficBean>> absent = new MutableLiveData<>();
            absent.setValue(Resource.error(-1, "traffic provider absent"));
            return absent;
        }
        return Transformations.map(provider.trafficLogin(), resource -> {
            if (Resource.isLoading(resource.status)) {
                return Resource.loading(null);
            }
            if (!Resource.isSuccess(resource.status) || resource.data == null) {
                return Resource.error(resource.code, resource.message);
            }
            TrafficBean bean = JsonUtils.stringToClass(resource.data, TrafficBean.class);
            if (bean != null && bean.subscriberId == null) {
                bean.subscriberId = subscriberId;
            }
            store.put(subscriberId, bean);
            return Resource.success(bean);
        });
    }

    public boolean hasTrafficLogin() {
        ITrafficProvider provider = provider();
        return provider != null && provider.hasTrafficLogin();
    }

    private static ITrafficProvider provider() {
        return ARouter.getInstance().navigation(ITrafficProvider.class);
    }
}
