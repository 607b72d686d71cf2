/*
 * Response bean holding a version number and a string-to-string map of business URL settings.
 * Until the setters run, the map is null and the version 0; the map is stored and returned as
 * given, without copying.
 */
package com.platform.account.configcenter.api.bean;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class AcGetUrlByVersionResponse {
    private Map<String, String> businessUrlConfig;
    private int version;

    public Map<String, String> getBusinessUrlConfig() {
        return businessUrlConfig;
    }

    public int getVersion() {
        return version;
    }

    public void setBusinessUrlConfig(Map<String, String> businessUrlConfig) {
        this.businessUrlConfig = businessUrlConfig;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
