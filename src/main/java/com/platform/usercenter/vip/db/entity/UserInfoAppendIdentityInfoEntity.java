/*
 * Carries one identity entry shown in the user info area: its type plus an icon, a name and a
 * link. Instances travel as list elements inside UserInfoAppendInfoList.
 */
package com.platform.usercenter.vip.db.entity;

import androidx.room.Ignore;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;

@Keep
public class UserInfoAppendIdentityInfoEntity {
    /**
     * Marked for Room to skip, as are identityLinkInfo and identityName; only identityType carries
     * no such mark.
     */
    @Ignore
    private String identityIcon;
    @Ignore
    private LinkDataAccount identityLinkInfo;
    @Ignore
    private String identityName;
    /**
     * The one field left unmarked for Room.
     */
    private String identityType;

    public String getIdentityIcon() {
        return this.identityIcon;
    }

    /**
     * The link is held in the account module's LinkDataAccount form; no conversion is done here.
     */
    public LinkDataAccount getIdentityLinkInfo() {
        return this.identityLinkInfo;
    }

    public String getIdentityName() {
        return this.identityName;
    }

    public String getIdentityType() {
        return this.identityType;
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
