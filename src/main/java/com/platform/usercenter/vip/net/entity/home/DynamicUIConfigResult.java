package com.platform.usercenter.vip.net.entity.home;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * Reply of the dynamic UI configuration request.
 */
@Keep
public class DynamicUIConfigResult {
}
