/*
 * Groups the four maintenance cards: find phone, cloud backup, system update and phone recycling.
 */
package com.platform.usercenter.vip.net.entity.device;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class DeviceMaintenanceVo {
    public DeviceFindPhoneVo mFindPhoneVo;
    public DeviceCloudBackupVo mCloudBackupVo;
    public DeviceSystemUpVo mSystemUpVo;
    public DeviceRecyclePhoneVo mRecycleFhoneVo;
}
