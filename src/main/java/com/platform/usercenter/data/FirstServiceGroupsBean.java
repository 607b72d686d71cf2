/*
 * Holds the service list of the first service group.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class FirstServiceGroupsBean {
    public List<ServiceInfo> serviceList;
}
