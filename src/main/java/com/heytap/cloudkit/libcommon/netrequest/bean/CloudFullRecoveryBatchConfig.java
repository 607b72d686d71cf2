/*
 * Holds one entry of CloudServerConfig's fullRecoveryBatchSize list: an app id, a container and a
 * batch size. It has getters only, so its values arrive through Gson deserialization.
 */
package com.heytap.cloudkit.libcommon.netrequest.bean;

import androidx.annotation.Keep;

@Keep
class CloudFullRecoveryBatchConfig {

    private String appId;
    private int batchSize;
    private String container;

    public String getAppId() {
        return appId;
    }

    /**
     * This no-arg constructor lets Gson build the object. If the payload has no batchSize it stays
     * 0, and getFullRecoveryBatchSize treats 0 as unusable.
     */
    public CloudFullRecoveryBatchConfig() {
    }

    public int getBatchSize() {
        return batchSize;
    }

    public String getContainer() {
        return container;
    }

    @Override
    public String toString() {
        return "CloudFullRecoveryBatchConfig{" +
                "appId='" + appId + '\'' +
                ", container='" + container + '\'' +
                ", batchSize='" + batchSize + '\'' +
                '}';
    }
}
