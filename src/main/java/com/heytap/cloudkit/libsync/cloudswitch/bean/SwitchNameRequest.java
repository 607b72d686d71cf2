package com.heytap.cloudkit.libsync.cloudswitch.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Request body of getSyncSwitchOpenDeviceList: the names of the sync switches whose open devices
 * are asked for. The server answers with a map keyed by these names.
 */
@Keep
public class SwitchNameRequest {

    private List<String> switchNameList;

    public List<String> getSwitchNameList() {
        return switchNameList;
    }

    public void setSwitchNameList(List<String> switchNameList) {
        this.switchNameList = switchNameList;
    }

    @Override
    public String toString() {
        return "SwitchNameRequest{" + "switchNameList=" + switchNameList + '}';
    }
}
