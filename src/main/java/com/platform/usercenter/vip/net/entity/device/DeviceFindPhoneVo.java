/*
 * Records whether find-phone is on, set in the constructor.
 */
package com.platform.usercenter.vip.net.entity.device;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class DeviceFindPhoneVo {
    public boolean isOpen;

    public DeviceFindPhoneVo(boolean open) {
        this.isOpen = open;
    }
}
