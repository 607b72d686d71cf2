package com.jalrovik.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.api.SettingUserInfoApi;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.data.request.ServiceList;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The service entries of the account's settings page: the server's service groups flattened into
 * one list of items, each with its group name; kept until cleared or refreshed.
 */
public class ServiceParseProvider {

    private final SettingUserInfoApi api;
    private ServiceParseInfo cache;

    @Inject
    public ServiceParseProvider(SettingUserInfoApi api) {
        this.api = api;
    }

    public synchronized void clear() {
        cache = null;
    }

    public synchronized LiveData<Resource<ServiceParseInfo>> parseService(UserProfileInfo info, boolean hasThird,
            boolean refresh, boolean isPad, boolean isExp) {
        if (cache != null && !refresh) {
            MutableLiveData<Resource<ServiceParseInfo>> cached = new MutableLiveData<>();
            cached.setValue(Resource.success(cache));
            return cached;
        }
        return Transformations.map(CoreResources.fromCore(api.querySecurityList(
                new ServiceList.Request(CoreResources.userToken()))), resource -> {
            if (!Resource.isSuccess(resource.status)) {
                return Resource.error(resource.code, resource.message);
            }
            ServiceParseInfo parsed = parse(resource.data);
            synchronized (ServiceParseProvider.this) {
                cache = parsed;
            }
            return Resource.success(parsed);
        });
    }

    private static ServiceParseInfo parse(ServiceGroup group) {
        ServiceParseInfo info = new ServiceParseInfo();
        List<ServiceParseInfo.ServiceParseItem> items = new ArrayList<>();
        if (group != null && group.serviceGroups != null) {
            for (ServiceGroup.ServiceGroupsBean groupsBean : group.serviceGroups) {
                if (groupsBean.serviceList == null) {
                    continue;
                }
                for (ServiceGroup.ServiceListBean service : groupsBean.serviceList) {
                    ServiceParseInfo.ServiceParseItem item = new ServiceParseInfo.ServiceParseItem();
                    item.serviceType = groupsBean.serviceType;
                    item.serviceItem = service;
                    item.groupName = groupsBean.groupName;
                    items.add(item);
                }
            }
        }
        info.serviceItems = items;
        return info;
    }
}
