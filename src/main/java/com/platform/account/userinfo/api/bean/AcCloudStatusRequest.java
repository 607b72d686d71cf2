/*
 * Carries a guid together with the sync and backup switch states, as strings, for a cloud status
 * request; the constructor sets all three fields, and the class has no accessors.
 */
package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

/**
 * @Keep 防止被混淆
 *
 */
@Keep
public class AcCloudStatusRequest {

    private String guid;
    private String syncSwitchStatus;
    private String backupSwitchStatus;


    public AcCloudStatusRequest(String guid, String syncSwitchStatus, String backupSwitchStatus) {
        this.guid = guid;
        this.syncSwitchStatus = syncSwitchStatus;
        this.backupSwitchStatus = backupSwitchStatus;
    }

}
