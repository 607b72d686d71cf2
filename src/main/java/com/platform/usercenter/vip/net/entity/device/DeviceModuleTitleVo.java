/*
 * Holds the title text of one module header.
 */
package com.platform.usercenter.vip.net.entity.device;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class DeviceModuleTitleVo {
    public String title;

    public DeviceModuleTitleVo(String title) {
        this.title = title;
    }
}
