package com.jalrovik.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.api.ConfigApi;
import com.platform.usercenter.data.ComponentConfigData;

import javax.inject.Inject;

/**
 * The login and register component layout (which entries the login screens show, and in which
 * order), as the config server answers it.
 */
public class ComponentConfigRepository {

    private final ConfigApi api;

    @Inject
    public ComponentConfigRepository(ConfigApi api) {
        this.api = api;
    }

    public LiveData<Resource<ComponentConfigData.Response>> queryComponentConfig() {
        return RemoteCall.load(() -> api.queryComponentConfig(new ComponentConfigData.Request()));
    }
}
