/*
 * Describes one row in the account services list: Gson fills the public fields from JSON and
 * callers may overwrite them through the setters. The row carries display text, an image, link
 * type, label status and whether a trailing arrow is shown. The conflict fields carry the prompt
 * text, confirm-button label and link for a cloud-service conflict. Equality and hashing are value
 * based over these fields plus the base row's state, with nodeId left out of both.
 */
package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.platform.account.base.bean.AcRecyclerViewItemBaseBean;

import java.util.Objects;

/**
 * @Description 本类功能:账号服务类目实体bean
 */
@Keep
public class AcUserInfoServiceItemBean extends AcRecyclerViewItemBaseBean {

    /**
     * Defaults to "0", so a row built without a label status still has a non-null value to compare
     * and hash.
     */
    public String labelStatus = "0";

    /**
     * Read from and written to the JSON key "serviceDes" rather than the field name.
     */
    @SerializedName("serviceDes")
    public String serviceDescription;

    public String urlType;

    public String imgUrl;

    public String serviceDetail;

    public String serviceName;

    public boolean conflict; // 云服务是否冲突

    public String conflictMsg; // 云服务冲突提示信息

    public String conflictConfirm; // 弹窗确认按钮文案

    public String conflictUrl; // 云服务链接

    /**
     * Starts as an empty string rather than null, and is ignored by equals and hashCode, so two
     * rows that differ only in nodeId compare equal.
     */
    public String nodeId = "";

    /**
     * Defaults to true, so the arrow is shown unless the data or a caller turns it off.
     */
    public boolean showArrow = true; // 服务列表是否显示向右的箭头

    public int serviceDetailCol;

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setLabelStatus(String labelStatus) {
        this.labelStatus = labelStatus;
    }

    public void setServiceDescription(String serviceDescription) {
        this.serviceDescription = serviceDescription;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setServiceDetail(String serviceDetail) {
        this.serviceDetail = serviceDetail;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setConflict(boolean conflict) {
        this.conflict = conflict;
    }

    public void setConflictMsg(String conflictMsg) {
        this.conflictMsg = conflictMsg;
    }

    public void setConflictConfirm(String conflictConfirm) {
        this.conflictConfirm = conflictConfirm;
    }

    public void setConflictUrl(String conflictUrl) {
        this.conflictUrl = conflictUrl;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public void setServiceDetailCol(int serviceDetailCol) {
        this.serviceDetailCol = serviceDetailCol;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to an
        // instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AcUserInfoServiceItemBean bean = (AcUserInfoServiceItemBean) o;
        // The base class check runs first; only when it passes are the row's own fields compared.
        return super.equals(o) && serviceDetailCol == bean.serviceDetailCol
                && conflict == bean.conflict
                && Objects.equals(serviceDetail, bean.serviceDetail)
                && Objects.equals(serviceName, bean.serviceName)
                && Objects.equals(imgUrl, bean.imgUrl)
                && Objects.equals(urlType, bean.urlType)
                && Objects.equals(labelStatus, bean.labelStatus)
                && Objects.equals(serviceDescription, bean.serviceDescription)
                && Objects.equals(conflictMsg, bean.conflictMsg)
                && Objects.equals(conflictConfirm, bean.conflictConfirm)
                && Objects.equals(conflictUrl, bean.conflictUrl)
                && showArrow == bean.showArrow;
    }

    @Override
    public int hashCode() {
        // Hashes the inherited itemId together with every field compared in equals, and leaves out
        // nodeId as equals does.
        return Objects.hash(imgUrl, urlType, serviceDetail, serviceName, itemId, labelStatus,
                showArrow,
                serviceDescription, serviceDetailCol, conflict, conflictMsg, conflictConfirm,
                conflictUrl);
    }
}
