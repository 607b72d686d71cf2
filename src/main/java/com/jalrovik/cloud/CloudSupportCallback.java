package com.jalrovik.cloud;

/**
 * Told whether the cloud service is supported for the current account and device.
 */
public interface CloudSupportCallback {
    void onCloudSupport(boolean isSupport);
}
