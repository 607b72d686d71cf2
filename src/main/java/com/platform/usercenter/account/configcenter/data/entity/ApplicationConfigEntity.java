package com.platform.usercenter.account.configcenter.data.entity;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * Body of the app config request (getAppConfig): the config object under "data", which the caller
 * turns back into JSON and then into a flat key/value map.
 */
@Keep
public class ApplicationConfigEntity {
    private Map<String, Object> data;

    public Map<String, Object> getData() {
        return data;
    }
}
