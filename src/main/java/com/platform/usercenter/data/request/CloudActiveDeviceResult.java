package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * One device active under the account (账号维度的设备信息): serial, model, last sync time in
 * milliseconds (0 when it never synced), OS version and cloud app version.
 */
@Keep
public class CloudActiveDeviceResult {

    public String deviceSN;
    public String deviceModel;
    public long lastSyncTime;
    public String osVersion;
    public String cloudVersion;

    @Override
    public String toString() {
        return "CloudActiveDeviceResult{deviceModel='" + deviceModel + "', lastSyncTime=" + lastSyncTime
                + ", osVersion='" + osVersion + "', cloudVersion='" + cloudVersion + "'}";
    }
}
