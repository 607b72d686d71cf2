/*
 * Server reply to a switch upload. The repository checks only the response code and never reads
 * this list.
 */
package com.heytap.cloudkit.libsync.cloudswitch.datasource.http;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CloudHttpSwitchResponse {
    private List<CloudHttpSwitchState> switchList;

    public List<CloudHttpSwitchState> getSwitchList() {
        return switchList;
    }

    public void setSwitchList(List<CloudHttpSwitchState> switchList) {
        this.switchList = switchList;
    }

}
