/*
 * Fetches remote config and SMS-upstream settings through a ConfigRepository, running both through
 * RequestHelper with string keys. Config results pass through a map step. That step clears the
 * ConfigStore entry named by the config type on success, and on one specific error code; other
 * outcomes leave the entry alone.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.ConfigRepository;
import com.jalrovik.repository.ConfigStore;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
import com.platform.usercenter.data.PhoneOrSmsUpBean;

public class ConfigViewModel extends ViewModel {

    private final RequestHelper helper;
    private final ConfigRepository repository;
    private final ConfigStore configStore;

    ConfigViewModel(ConfigRepository repository, ConfigStore configStore, RequestHelper helper) {
        this.repository = repository;
        this.configStore = configStore;
        this.helper = helper;
    }

    /**
     * Loading and other statuses return the resource untouched and keep the cached entry. Only
     * success, or an error whose code is 2220000, clears hashName.
     */
    private Resource clearCacheOnResult(String hashName, Resource resource) {
        if (Resource.isSuccess(resource.status)) {
            configStore.clear(hashName);
        } else if (Resource.isError(resource.status)) {
            if (resource.code == 2220000) {
                configStore.clear(hashName);
            }
        }
        return resource;
    }

    private LiveData<Resource<String>> mapConfigResult(
            String countryCode,
            String networkCountryCode,
            String softVersionCode,
            String appId,
            String type,
            String traceId
    ) {
        // The type argument doubles as the ConfigStore hash name, so a result for type "login"
        // clears the "login" entry when it qualifies.
        return Transformations.map(
                repository.getConfig(countryCode, networkCountryCode, softVersionCode, appId, type, traceId),
                resource -> clearCacheOnResult(type, resource)
        );
    }

    public LiveData<Resource<String>> getConfig(
            String countryCode,
            String networkCountryCode,
            String softVersionCode,
            String appId,
            String type,
            String traceId
    ) {
        // The key is appId followed by type, e.g. appId "100" and type "login" give "100login".
        return helper.runIfNotRunning(
                appId + type,
                mapConfigResult(countryCode, networkCountryCode, softVersionCode, appId, type, traceId)
        );
    }

    public LiveData<Resource<PhoneOrSmsUpBean.Response>> queryPhoneOrSmsUp(
            String countryCode,
            String networkCountryCode,
            String softVersionCode,
            String appId,
            String traceId
    ) {
        // Keyed by networkCountryCode plus traceId. Results are returned unmapped, so no store
        // entry is cleared here.
        return helper.runIfNotRunning(
                networkCountryCode + traceId,
                repository.queryPhoneOrSmsUp(countryCode, networkCountryCode, softVersionCode, appId, traceId)
        );
    }
}
