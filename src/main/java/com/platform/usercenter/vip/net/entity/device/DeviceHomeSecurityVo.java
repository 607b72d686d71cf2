/*
 * A security module built straight from a LinkDataAccount, so it keeps the inherited convert-once
 * getLinkInfo.
 */
package com.platform.usercenter.vip.net.entity.device;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;

@Keep
public class DeviceHomeSecurityVo extends DeviceHomeResponseDto.SecurityDto {
    public DeviceHomeSecurityVo(LinkDataAccount linkInfo) {
        this.linkInfo = linkInfo;
    }
}
