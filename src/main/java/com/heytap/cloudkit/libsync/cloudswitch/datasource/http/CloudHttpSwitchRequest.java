/*
 * Request body posted by CloudHttpSwitchRepository: one post time plus the list of switch entries
 * being uploaded. The repository fills it through the no-argument constructor and setters.
 */
package com.heytap.cloudkit.libsync.cloudswitch.datasource.http;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CloudHttpSwitchRequest {
    private long postTime;
    /**
     * Kept by reference: neither setSwitchList nor the constructors copy the list.
     */
    private List<CloudHttpSwitchState> switchList;

    public CloudHttpSwitchRequest() {
    }

    public long getPostTime() {
        return postTime;
    }

    public List<CloudHttpSwitchState> getSwitchList() {
        return switchList;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public void setSwitchList(List<CloudHttpSwitchState> switchList) {
        this.switchList = switchList;
    }

    /**
     * Leaves postTime at its default of 0.
     */
    public CloudHttpSwitchRequest(List<CloudHttpSwitchState> switchList) {
        this.switchList = switchList;
    }

    public CloudHttpSwitchRequest(long postTime, List<CloudHttpSwitchState> switchList) {
        this.postTime = postTime;
        this.switchList = switchList;
    }
}
