/*
 * Adds an update time and a source string to a switch; it is the type the cache read returns to
 * both observers.
 */
package com.heytap.cloudkit.libsync.cloudswitch.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CloudSwitchState extends CloudKitSwitch {

    /**
     * Filled from the JSON key "update_time".
     */
    @SerializedName("update_time")
    protected long switchUpdateTime;

    /**
     * 开关来源，默认为 cloudkit_sdk
     */
    protected String source = "cloudkit_sdk";


    /**
     * Both observers compare this value with "cloudkit_sdk". When Gson builds the object through
     * its no-argument constructor and the JSON has no source key, the default value stays, so such
     * states count as coming from the SDK.
     */
    public String getSource() {
        return source;
    }

    public long getSwitchUpdateTime() {
        return switchUpdateTime;
    }

    public void setSwitchUpdateTime(long switchUpdateTime) {
        this.switchUpdateTime = switchUpdateTime;
    }

    @Override
    public String toString() {
        return "CloudSwitchState{" +
                ", switchName='" + switchName + '\'' +
                ", switchState=" + switchState +
                "switchUpdateTime=" + switchUpdateTime +
                ", source='" + source + '\'' +
                '}';
    }
}
