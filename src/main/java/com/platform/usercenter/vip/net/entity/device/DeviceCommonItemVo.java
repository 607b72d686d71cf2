/*
 * One entry card of the device page, extending the e-warranty sub item with a local icon resource
 * id and a router LinkInfo.
 */
package com.platform.usercenter.vip.net.entity.device;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.newcommon.router.LinkInfo;

@Keep
public class DeviceCommonItemVo extends DeviceHomeResponseDto.EwarrantySubItemDto {
    /**
     * The two type constants differ in case, so a match against cardType with equals must use the
     * exact spelling.
     */
    public static final String CARD_TYPE_REPAIR_STORE = "REPAIR_STORE";
    public static final String CARD_TYPE_HEALTH_CHECK = "health_check";
    public int iconId;
    public LinkInfo linkInfo;
}
