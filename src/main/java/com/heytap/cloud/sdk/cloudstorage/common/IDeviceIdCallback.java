package com.heytap.cloud.sdk.cloudstorage.common;

/**
 * 设备 id 回调
 */
public interface IDeviceIdCallback {

    /** 获取设备 id
     *
     * @return 设备 id
     */
    String getDeviceId();
}
