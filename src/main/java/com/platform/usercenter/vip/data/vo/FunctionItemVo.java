/*
 * Value object holding a service name and a service id as public strings.
 */
package com.platform.usercenter.vip.data.vo;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class FunctionItemVo {
    public String serviceName;
    public String serviceId;
}
