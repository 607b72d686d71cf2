/*
 * Gson-mapped response that lists, under each string key, the devices on which a sync switch is
 * open.
 */
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

@Keep
public class GetSyncSwitchOpenDeviceResponse {

    /**
     * 开关打开的设备列表
     */
    private Map<String, List<SyncSwitchOpenDeviceInfo>> switchOpenDeviceMap;

    /**
     * Returns the held map itself, not a copy; it is null until it is set or filled by
     * deserialization.
     */
    public Map<String, List<SyncSwitchOpenDeviceInfo>> getSwitchOpenDeviceMap() {
        return switchOpenDeviceMap;
    }

    public void setSwitchOpenDeviceMap(Map<String, List<SyncSwitchOpenDeviceInfo>> switchOpenDeviceMap) {
        this.switchOpenDeviceMap = switchOpenDeviceMap;
    }

    @Override
    public String toString() {
        return "GetSyncSwitchOpenDeviceResponse{"
                + "switchOpenDeviceMap=" + switchOpenDeviceMap + '}';
    }
}
