/*
 * Carries the outcome of the boot guide screen back to the caller: which button ended it plus
 * three JSON strings. It is Serializable, so it can be passed as one object.
 */
package com.heytap.cloudsdk.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CloudBootGuideResult implements Serializable {
    /**
     * clickType takes one of these three values. A new object holds 0, which reads as
     * CLICK_TYPE_BACK until clickType is set.
     */
    public static final int CLICK_TYPE_BACK = 0;
    public static final int CLICK_TYPE_AGREE = 1;
    public static final int CLICK_TYPE_SKIP = -1;

    public static final String CLOUD_SWITCH_KEY_PHONE = "cloud_switch_key_phone";
    public static final String CLOUD_SWITCH_KEY_BACKUP = "cloud_switch_key_backup";
    public static final String CLOUD_SWITCH_KEY_SYNC = "cloud_switch_key_sync";

    public int clickType;
    /**
     * The three JSON fields are plain strings that nothing here parses or checks, and each stays
     * null unless assigned.
     */
    public String backupListJson;
    public String backupCardJson;
    public String switchStatusJson;

    @Override
    public String toString() {
        return "CloudBootGuideResult{" +
                "clickType=" + clickType +
                ", backupListJson='" + backupListJson + '\'' +
                ", backupCardJson='" + backupCardJson + '\'' +
                ", switchStatusJson='" + switchStatusJson + '\'' +
                '}';
    }
}
