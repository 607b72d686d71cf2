package com.platform.usercenter.vip.net.entity.mine;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Reply of the "mine" page's service list request.
 */
@Keep
public class MineServiceDto {
}
