/*
 * Default on or off states for three features, find, full backup and sync, each false unless set.
 * CloudBootGuideConfig holds one as functionDefaultSwitchVO.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;

@Keep
public class CloudDefaultSwitch {
    public boolean openFind;
    public boolean openFullBackup;
    public boolean openSync;

    @Override
    public String toString() {
        return "CloudDefaultSwitch{" +
                "openFind=" + openFind +
                ", openFullBackup=" + openFullBackup +
                ", openSync=" + openSync +
                '}';
    }
}
