/*
 * One switch entry in the upload request and reply: a name, an int state and an update time. The
 * repository builds each entry with the no-argument constructor and setters. It copies the name
 * and state from a CloudSwitchState.
 */
package com.heytap.cloudkit.libsync.cloudswitch.datasource.http;

import androidx.annotation.Keep;

@Keep
public class CloudHttpSwitchState {
    //int和long，可能需要设置为不允许混淆
    private String switchName;
    private int switchState;
    /**
     * Set by the repository to the same value as the request's post time, not to the time of each
     * switch's own change.
     */
    private long switchUpdateTime;

    public CloudHttpSwitchState() {
    }

    public String getSwitchName() {
        return switchName;
    }

    public int getSwitchState() {
        return switchState;
    }

    public long getSwitchUpdateTime() {
        return switchUpdateTime;
    }

    public void setSwitchName(String switchName) {
        this.switchName = switchName;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    public void setSwitchUpdateTime(long switchUpdateTime) {
        this.switchUpdateTime = switchUpdateTime;
    }

    public CloudHttpSwitchState(String switchName, int switchState, long switchUpdateTime) {
        this.switchName = switchName;
        this.switchState = switchState;
        this.switchUpdateTime = switchUpdateTime;
    }

}
