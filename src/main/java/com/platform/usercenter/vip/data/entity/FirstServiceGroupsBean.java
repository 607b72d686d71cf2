/*
 * Holds a flat list of ServiceInfo entries, with no group id or name, unlike ServiceGroupsBean.
 */
package com.platform.usercenter.vip.data.entity;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class FirstServiceGroupsBean {
    /**
     * 服务信息集合
     */
    public List<ServiceInfo> serviceList;
}
