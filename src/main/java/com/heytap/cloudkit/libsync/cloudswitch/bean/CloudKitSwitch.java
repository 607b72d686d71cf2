/*
 * Holds a switch's name and its integer state for Gson mapping; it is the base of CloudSwitchState
 * and the type passed to album switch subclasses.
 */
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CloudKitSwitch {

    /**
     * Marked transient, so Gson neither writes nor reads it; the name must come from the
     * constructor or setSwitchName.
     */
    protected transient String switchName;

    /**
     * 开关状态
     */
    @SerializedName("state")
    protected int switchState;


    public CloudKitSwitch() {
    }

    public CloudKitSwitch(String switchName, int switchState) {
        this.switchName = switchName;
        this.switchState = switchState;
    }

    public String getSwitchName() {
        return switchName;
    }

    public int getSwitchState() {
        return switchState;
    }

    public void setSwitchName(String switchName) {
        this.switchName = switchName;
    }

    public void setSwitchState(int switchState) {
        this.switchState = switchState;
    }

    @Override
    public String toString() {
        return "CloudKitSwitch{" +
                "switchName='" + switchName + '\'' +
                ", switchState=" + switchState +
                '}';
    }
}
