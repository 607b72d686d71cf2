/*
 * Request body for the device home call; it adds nothing to BaseParam.
 */
package com.platform.usercenter.vip.net.entity.device;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.account.config.param.BaseParam;

@Keep
public class DeviceHomeRequest extends BaseParam {
}
