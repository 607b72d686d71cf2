/*
 * Groups extra account information into two lists. Identity entries each carry an icon, its pixel
 * size, a name, a type and a link; property entries each carry a name, an amount as text, an
 * unread count and a link. The outer bean only holds the lists, and every link is a
 * LinkDataAccount stored as given.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class UserExtraInfoResultBean {
    /**
     * Has no setter in this class and is read through getCloseItem, whose name drops the plural.
     * As a primitive it reads false until set.
     */
    private boolean closeItems;
    private List<IdentityInfo> identityInfo;
    private List<PropertyInfo> propertyInfo;

    public boolean getCloseItem() {
        return closeItems;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this bean. It is null
     * until setIdentityInfo runs.
     */
    public List<IdentityInfo> getIdentityInfo() {
        return identityInfo;
    }

    public List<PropertyInfo> getPropertyInfo() {
        return propertyInfo;
    }

    public void setIdentityInfo(List<IdentityInfo> identityInfo) {
        this.identityInfo = identityInfo;
    }

    public void setPropertyInfo(List<PropertyInfo> propertyInfo) {
        this.propertyInfo = propertyInfo;
    }

    @Keep
    public static class IdentityInfo {
        /**
         * Icon dimensions are primitives, so an unset size reads 0, which a consumer cannot tell
         * apart from an explicit zero.
         */
        private int iconHeight;
        private int iconWidth;
        private String identityIcon;
        private LinkDataAccount identityLinkInfo;
        private String identityName;
        private String identityType;

        public int getIconHeight() {
            return iconHeight;
        }

        public int getIconWidth() {
            return iconWidth;
        }

        public String getIdentityIcon() {
            return identityIcon;
        }

        public LinkDataAccount getIdentityLinkInfo() {
            return identityLinkInfo;
        }

        public String getIdentityName() {
            return identityName;
        }

        public String getIdentityType() {
            return identityType;
        }

        public void setIconHeight(int iconHeight) {
            this.iconHeight = iconHeight;
        }

        public void setIconWidth(int iconWidth) {
            this.iconWidth = iconWidth;
        }

        public void setIdentityIcon(String identityIcon) {
            this.identityIcon = identityIcon;
        }

        public void setIdentityLinkInfo(LinkDataAccount identityLinkInfo) {
            this.identityLinkInfo = identityLinkInfo;
        }

        public void setIdentityName(String identityName) {
            this.identityName = identityName;
        }

        public void setIdentityType(String identityType) {
            this.identityType = identityType;
        }
    }

    @Keep
    public static class PropertyInfo {
        /**
         * The amount is kept as text, so no number format or range is enforced here. unreadCount
         * is an int that defaults to 0 and accepts negative values without a check.
         */
        private String amount;
        private LinkDataAccount linkInfo;
        private String propertyName;
        private int unreadCount;

        public String getAmount() {
            return amount;
        }

        public LinkDataAccount getLinkInfo() {
            return linkInfo;
        }

        public String getPropertyName() {
            return propertyName;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setLinkInfo(LinkDataAccount linkInfo) {
            this.linkInfo = linkInfo;
        }

        public void setPropertyName(String propertyName) {
            this.propertyName = propertyName;
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }
    }
}
