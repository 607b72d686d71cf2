/*
 * Data model for a service list split into titled groups, plus a flag for the trusted-device page.
 * Each group holds items whose fields describe an entry's icon, label, link, login need and
 * conflict prompt. Items compare by value, and getUrlType maps an item's serviceId, using the
 * ServiceParseInfo ids, to a link URL or a fixed key.
 */
package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import com.platform.account.linkinfo.AcLinkInfoResponse;

import com.google.gson.annotations.SerializedName;

import com.jalrovik.collection.CollectionUtils;

import java.util.List;
import java.util.Objects;

@Keep
public class ServiceGroup {

    public static final String TYPE_LOCAL = "local";
    public static final String TYPE_REMOTE = "remote";

    /**
     * No setter exists in this class, so callers can only read it.
     */
    private boolean userTrustedDevicePageEnable;

    public List<ServiceGroupsBean> serviceGroups;

    public boolean isUserTrustedDevicePageEnable() {
        return userTrustedDevicePageEnable;
    }

    @Keep
    public static class ServiceGroupsBean {

        public int groupId;
        public String groupName;
        /**
         * Stays remote unless the incoming data sets it, for example to TYPE_LOCAL.
         */
        public String serviceType = TYPE_REMOTE;
        public List<ServiceListBean> serviceList;

    }

    @Keep
    public static class ServiceListBean {

        public static final String RED_STATUS_0 = "0";
        public static final String RED_STATUS_1 = "1";

        public String imgUrl;
        public String labelContent;
        public String labelType;
        /**
         * Starts at the value of RED_STATUS_0.
         */
        public String labelStatus = "0";
        public AcLinkInfoResponse linkInfo;

        public Boolean localControl;
        public Boolean needLogin;
        public String serviceDetail;
        public String serviceMark;
        public String serviceName;
        public int serviceId;
        public String nodeId = "";
        public boolean showArrow = true;
        public boolean showLine = false;
        /**
         * Gson fills this field from the JSON key serviceDes.
         */
        @SerializedName("serviceDes")
        public String serviceDescription;
        public int serviceDetailCol;
        public boolean conflict;
        public String conflictMsg;
        public String conflictConfirm;
        public String conflictUrl;

        /**
         * Compares every field except nodeId, so two items that differ only in nodeId count as
         * equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ServiceListBean that = (ServiceListBean) o;
            return serviceId == that.serviceId && showArrow == that.showArrow && showLine == that.showLine && serviceDetailCol == that.serviceDetailCol && conflict == that.conflict && Objects
                .equals(imgUrl, that.imgUrl) && Objects.equals(labelContent, that.labelContent) && Objects
                .equals(labelType, that.labelType) && Objects.equals(linkInfo, that.linkInfo) && Objects
                .equals(localControl, that.localControl) && Objects.equals(needLogin, that.needLogin) && Objects
                .equals(serviceDetail, that.serviceDetail) && Objects.equals(serviceMark, that.serviceMark) && Objects
                .equals(serviceName, that.serviceName) && Objects.equals(labelStatus, that.labelStatus) && Objects
                .equals(serviceDescription, that.serviceDescription) && Objects.equals(conflictMsg, that.conflictMsg) && Objects.equals(conflictConfirm, that.conflictConfirm) && Objects
                .equals(conflictUrl, that.conflictUrl);
        }

        @Override
        public int hashCode() {
            // Hashes exactly the fields that equals compares, leaving out nodeId, so equal items
            // always hash alike.
            return Objects
                .hash(imgUrl, labelContent, labelType, linkInfo, localControl, needLogin, serviceDetail, serviceMark, serviceName, serviceId, labelStatus, showArrow, showLine,
                    serviceDescription, serviceDetailCol, conflict, conflictMsg, conflictConfirm, conflictUrl);
        }

        public String getUrlType() {
            // Mobile, email, child-management and emergency items take the linkUrl of the first
            // linkDetail entry. For example, serviceId -100 with details [a, b] returns a.linkUrl.
            // Address and verify items return fixed keys, and every other id returns null.
            switch (serviceId) {
                case ServiceParseInfo.MOBILE_ITEM:
                case ServiceParseInfo.EMAIL_ITEM:
                case ServiceParseInfo.CHILD_MGR_ITEM:
                case ServiceParseInfo.EMERGENCY_ITEM:
                    if (!CollectionUtils.isEmpty(linkInfo.linkDetail)) {
                        return linkInfo.linkDetail.get(0).linkUrl;
                    }
                    // A null or empty linkDetail breaks out here and falls through to null.
                    break;
                case ServiceParseInfo.ADDRESS_ITEM:
                    return "addressH5URL";
                case ServiceParseInfo.VERIFY_ITEM:
                    return "realNameBasic";
            }
            return null;
        }
    }
}
