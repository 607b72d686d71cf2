/*
 * Holds a grouped list of services: each ServiceGroupsBean carries an id, a name, a type string
 * and a list of ServiceListBean entries, and the outer object adds one flag read through its
 * getter. ServiceListBean uses a Gson SerializedName so that one JSON key differs from its field
 * name. It also defines value equality over nearly all of its fields, so lists of entries can be
 * compared or used in hashed collections.
 */
package com.platform.usercenter.data;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;

import java.util.List;
import java.util.Objects;

public class ServiceGroup {

    /**
     * Type strings for a group; ServiceGroupsBean.serviceType starts out as the same literal as
     * TYPE_REMOTE.
     */
    public static final String TYPE_LOCAL = "local";
    public static final String TYPE_REMOTE = "remote";
    public List<ServiceGroupsBean> serviceGroups;
    /**
     * Has only a getter in this class, so it reads false unless something else assigns it.
     */
    private boolean userTrustedDevicePageEnable;

    public boolean isUserTrustedDevicePageEnable() {
        return userTrustedDevicePageEnable;
    }

    public static class ServiceListBean {
        public static final String RED_STATUS_0 = "0";
        public static final String RED_STATUS_1 = "1";


        public String imgUrl;
        public String labelContent;
        public String labelType;
        public LinkDataAccount linkInfo;

        public Boolean localControl;
        public Boolean needLogin;
        public String serviceDetail;
        public String serviceMark;
        public String serviceName;
        public int serviceId;
        public String labelStatus;
        /**
         * nodeId defaults to the empty string, showArrow to true and showLine to false; nodeId
         * takes no part in equals or hashCode.
         */
        public String nodeId = "";
        public boolean showArrow = true;
        public boolean showLine = false;
        /**
         * Gson reads the JSON key serviceDes into serviceDescription; without this annotation
         * Gson's default naming would look for a key named serviceDescription.
         */
        @SerializedName("serviceDes")
        public String serviceDescription;

        public int serviceDetailCol;

        public boolean conflict;
        public String conflictMsg;
        public String conflictConfirm;
        public String conflictUrl;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ServiceListBean that = (ServiceListBean) o;
            // Compares the primitive fields first, then the reference fields with Objects.equals,
            // so two nulls count as equal; nodeId is left out, so entries that differ only in
            // nodeId are equal.
            return serviceId == that.serviceId && showArrow == that.showArrow
                    && showLine == that.showLine && serviceDetailCol == that.serviceDetailCol
                    && conflict == that.conflict
                    && Objects.equals(imgUrl, that.imgUrl)
                    && Objects.equals(labelContent, that.labelContent)
                    && Objects.equals(labelType, that.labelType)
                    && Objects.equals(linkInfo, that.linkInfo)
                    && Objects.equals(localControl, that.localControl)
                    && Objects.equals(needLogin, that.needLogin)
                    && Objects.equals(serviceDetail, that.serviceDetail)
                    && Objects.equals(serviceMark, that.serviceMark)
                    && Objects.equals(serviceName, that.serviceName)
                    && Objects.equals(labelStatus, that.labelStatus)
                    && Objects.equals(serviceDescription, that.serviceDescription)
                    && Objects.equals(conflictMsg, that.conflictMsg)
                    && Objects.equals(conflictConfirm, that.conflictConfirm)
                    && Objects.equals(conflictUrl, that.conflictUrl);
        }

        @Override
        public int hashCode() {
            // Hashes the same fields that equals compares, also without nodeId, so equal entries
            // always get the same hash.
            return Objects.hash(imgUrl, labelContent, labelType, linkInfo, localControl, needLogin,
                    serviceDetail, serviceMark, serviceName, serviceId, labelStatus, showArrow, showLine,
                    serviceDescription, serviceDetailCol, conflict, conflictMsg, conflictConfirm, conflictUrl);
        }
    }

    public static class ServiceGroupsBean {
        public int groupId;
        public String groupName;
        public List<ServiceListBean> serviceList;
        /**
         * Holds "remote", the same text as TYPE_REMOTE, until something assigns it.
         */
        public String serviceType = "remote";
    }
}
