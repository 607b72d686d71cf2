/*
 * Holds the list of entry cards for the service module.
 */
package com.platform.usercenter.vip.net.entity.device;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class DeviceServiceModuleVo {
    public List<DeviceCommonItemVo> dataList;
}
