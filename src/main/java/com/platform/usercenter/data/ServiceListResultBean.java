/*
 * Models a service list result split into a first group, a last group and a list of named groups,
 * each holding Server entries exposed through getters and setters. All three group shapes reuse
 * the one Server type, so a change to Server affects every group. Inside this file, the nested
 * ServiceGroup shadows the top-level ServiceGroup class of this package, so serviceGroups holds
 * the nested type, not com.platform.usercenter.data.ServiceGroup.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class ServiceListResultBean {

    private FirstServiceGroup firstServiceGroup;

    private LastServiceGroup lastServiceGroup;

    /**
     * Package-private, unlike the other two fields; its element type is the nested ServiceGroup
     * below, which has a name and a Server list but no id or type.
     */
    List<ServiceGroup> serviceGroups;

    public FirstServiceGroup getFirstServiceGroup() {
        return firstServiceGroup;
    }

    public LastServiceGroup getLastServiceGroup() {
        return lastServiceGroup;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object; it
     * is null until assigned.
     */
    public List<ServiceGroup> getServiceGroups() {
        return serviceGroups;
    }

    public void setFirstServiceGroup(FirstServiceGroup firstServiceGroup) {
        this.firstServiceGroup = firstServiceGroup;
    }

    public void setLastServiceGroup(LastServiceGroup lastServiceGroup) {
        this.lastServiceGroup = lastServiceGroup;
    }

    public void setServiceGroups(List<ServiceGroup> serviceGroups) {
        this.serviceGroups = serviceGroups;
    }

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

        public void setServiceList(List<Server> serviceList) {
            this.serviceList = serviceList;
        }
    }

    @Keep
    public static class Server {
        private String imgUrl;
        private String labelContent;
        private String labelType;
        public LinkDataAccount linkInfo;
        /**
         * Held as text; this class does no parsing of it.
         */
        private String localControl;
        private String nodeId;
        private String serviceDetail;
        private String serviceMark;
        private String serviceName;
        private String subSummary;
        private String summary;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLabelContent() {
            return labelContent;
        }

        public String getLabelType() {
            return labelType;
        }

        public LinkDataAccount getLinkInfo() {
            return linkInfo;
        }

        public String getLocalControl() {
            return localControl;
        }

        public String getNodeId() {
            return nodeId;
        }

        public String getServiceDetail() {
            return serviceDetail;
        }

        public String getServiceMark() {
            return serviceMark;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getSubSummary() {
            return subSummary;
        }

        public String getSummary() {
            return summary;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLabelContent(String labelContent) {
            this.labelContent = labelContent;
        }

        public void setLabelType(String labelType) {
            this.labelType = labelType;
        }

        public void setLinkInfo(LinkDataAccount linkInfo) {
            this.linkInfo = linkInfo;
        }

        public void setLocalControl(String localControl) {
            this.localControl = localControl;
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

    @Keep
    public static class FirstServiceGroup {
        List<Server> serviceList;

        public List<Server> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<Server> serviceList) {
            this.serviceList = serviceList;
        }
    }

    @Keep
    public static class LastServiceGroup {
        List<Server> serviceList;

        public List<Server> getServiceList() {
            return serviceList;
        }

        public void setServiceList(List<Server> serviceList) {
            this.serviceList = serviceList;
        }
    }
}
