/*
 * Response model for a service list split into three parts: a first group, any number of middle
 * groups and a last group, each holding a list of Server entries. Server carries display text, an
 * image URL, a node id and a link info object, and ServiceGroup adds a group name to its list. All
 * accessors are plain gets and sets with no copying or null checks. Callers therefore receive the
 * stored lists themselves, and any absent part is null.
 */
package com.platform.account.security.api.bean;

import androidx.annotation.Keep;

import com.platform.account.linkinfo.AcLinkInfoResponse;

import java.util.List;

@Keep
public class AcServiceListResponse {
    /**
     * The first and last groups are single objects, while the middle part is a list of groups.
     * serviceGroups is package-private, unlike the other two fields.
     */
    private FirstServiceGroup firstServiceGroup;
    private LastServiceGroup lastServiceGroup;
    List<ServiceGroup> serviceGroups;

    /**
     * FirstServiceGroup and LastServiceGroup have the same shape but are distinct types, so one
     * cannot be stored in the other's field.
     */
    @Keep
    public static class FirstServiceGroup {
        List<Server> serviceList;

        public List<Server> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<Server> list) {
            this.serviceList = list;
        }
    }

    @Keep
    public static class LastServiceGroup {
        List<Server> serviceList;

        public List<Server> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<Server> list) {
            this.serviceList = list;
        }
    }

    /**
     * One entry in a group. linkInfo is public and also has a getter and setter, so it can be read
     * or written either way.
     */
    @Keep
    public static class Server {
        private String imgUrl;
        private String labelContent;
        public AcLinkInfoResponse linkInfo;
        private String nodeId;
        private String serviceDetail;
        private String serviceMark;
        private String serviceName;
        private String subSummary;
        private String summary;

        public String getImgUrl() {
            return this.imgUrl;
        }

        public String getLabelContent() {
            return this.labelContent;
        }

        public AcLinkInfoResponse getLinkInfo() {
            return this.linkInfo;
        }

        public String getNodeId() {
            return this.nodeId;
        }

        public String getServiceDetail() {
            return this.serviceDetail;
        }

        public String getServiceMark() {
            return this.serviceMark;
        }

        public String getServiceName() {
            return this.serviceName;
        }

        public String getSubSummary() {
            return this.subSummary;
        }

        public String getSummary() {
            return this.summary;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLabelContent(String labelContent) {
            this.labelContent = labelContent;
        }

        public void setLinkInfo(AcLinkInfoResponse acLinkInfo) {
            this.linkInfo = acLinkInfo;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public void setServiceDetail(String serviceDetail) {
            this.serviceDetail = serviceDetail;
        }

        public void setServiceMark(String serviceMark) {
            this.serviceMark = serviceMark;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setSubSummary(String subSummary) {
            this.subSummary = subSummary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

    }

    /**
     * A middle group. Unlike the first and last groups it has a name, which is returned as stored.
     */
    @Keep
    public static class ServiceGroup {
        private String groupName;
        private List<Server> serviceList;

        public String getGroupName() {
            return groupName;
        }

        public List<Server> getServiceList() {
            return serviceList;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setServiceList(List<Server> list) {
            serviceList = list;
        }
    }

    /**
     * 获取serviceGroup开头列表
     */
    public FirstServiceGroup getFirstServiceGroup() {
        return firstServiceGroup;
    }

    /**
     * 获取serviceGroup结尾列表
     */
    public LastServiceGroup getLastServiceGroup() {
        return lastServiceGroup;
    }

    /**
     * 获取serviceGroup中间列表
     */
    public List<ServiceGroup> getServiceGroups() {
        return serviceGroups;
    }

    /**
     * 设置serviceGroup开头列表
     */
    public void setFirstServiceGroup(FirstServiceGroup firstServiceGroup) {
        this.firstServiceGroup = firstServiceGroup;
    }

    /**
     * 设置serviceGroup结尾列表
     */
    public void setLastServiceGroup(LastServiceGroup lastServiceGroup) {
        this.lastServiceGroup = lastServiceGroup;
    }

    /**
     * 设置serviceGroup中间列表
     */
    public void setServiceGroups(List<ServiceGroup> list) {
        serviceGroups = list;
    }
}
