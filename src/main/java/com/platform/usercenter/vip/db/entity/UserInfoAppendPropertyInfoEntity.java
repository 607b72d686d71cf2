/*
 * Carries one property entry of the user info area: an amount, a name, tips, an unread count and a
 * link. It travels as a list element inside UserInfoAppendInfoList.
 */
package com.platform.usercenter.vip.db.entity;

import androidx.room.Ignore;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;

@Keep
public class UserInfoAppendPropertyInfoEntity {
    /**
     * Kept as a String, as is unreadCount, so callers parse it themselves and must handle null or
     * non-numeric text.
     */
    private String amount;
    private LinkDataAccount linkInfo;
    /**
     * Marked for Room to skip, like type below; the other fields carry no such mark.
     */
    @Ignore
    private String nodeId;
    private String propertyName;
    private String tips;
    @Ignore
    private String type;
    private String unreadCount;

    public String getAmount() {
        return this.amount;
    }

    public LinkDataAccount getLinkInfo() {
        return this.linkInfo;
    }

    public String getNodeId() {
        return this.nodeId;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    public String getTips() {
        return this.tips;
    }

    public String getType() {
        return this.type;
    }

    public String getUnreadCount() {
        return this.unreadCount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setLinkInfo(LinkDataAccount linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Unlike the other setters, this one returns this, so calls can be chained, as in
     * entity.setUnreadCount(count).setTips(text) is not possible but
     * entity.setUnreadCount(count).getAmount() is.
     */
    public UserInfoAppendPropertyInfoEntity setUnreadCount(String unreadCount) {
        this.unreadCount = unreadCount;
        return this;
    }
}
