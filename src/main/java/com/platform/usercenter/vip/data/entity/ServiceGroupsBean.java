/*
 * Carries one named group of services: an id, a display name and the ServiceInfo entries belonging
 * to that group.
 */
package com.platform.usercenter.vip.data.entity;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class ServiceGroupsBean {
    /**
     * 分组id
     */
    public String groupId;
    /**
     * 分组名称
     */
    public String groupName;
    /**
     * 服务信息集合
     */
    public List<ServiceInfo> serviceList;
}
