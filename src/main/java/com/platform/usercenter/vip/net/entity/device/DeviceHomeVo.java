/*
 * Gathers every module of the device home page into one object, with one field per card or section
 * and a list of per-app traffic values.
 */
package com.platform.usercenter.vip.net.entity.device;

import com.jalrovik.mr.PkgMobileByteVo;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class DeviceHomeVo {

    public DeviceHomeSecurityVo securityVo;
    public DeviceHomePhoneCardVo phoneCardVo;
    public DeviceUsageBatteryTrafficVo usageBatteryTrafficVo;
    public DeviceStorageVo storageVo;
    public List<PkgMobileByteVo> pkgMobileByteVoList;
    public DeviceCommonModuleVo ecardModuleVo;
    public DeviceMaintenanceVo maintenanceVo;
    public DeviceServiceModuleVo serviceModuleVo;

    /**
     * Usage and traffic are held in their view model forms, which carry both server and device
     * data.
     */
    public DeviceDataUsageVo usageVo;
    public DeviceHomeTrafficVo trafficVo;
}
