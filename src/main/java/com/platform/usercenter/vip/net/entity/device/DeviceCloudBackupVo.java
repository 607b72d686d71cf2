/*
 * Records whether cloud backup is on, set in the constructor.
 */
package com.platform.usercenter.vip.net.entity.device;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class DeviceCloudBackupVo {
    public boolean isOpen;

    public DeviceCloudBackupVo(boolean open) {
        this.isOpen = open;
    }
}
