/*
 * Holds a member identity type string and an account link object behind plain getters and setters,
 * with no validation; both private fields start null.
 */
package com.platform.usercenter.vip.data.entity;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;

@Keep
public class VipInfo {
    private String identityType;
    private LinkDataAccount linkInfo;

    public String getIdentityType() {
        return identityType;
    }

    public LinkDataAccount getLinkInfo() {
        return linkInfo;
    }

    public void setIdentityType(String identityType) {
        this.identityType = identityType;
    }

    public void setLinkInfo(LinkDataAccount linkInfo) {
        this.linkInfo = linkInfo;
    }
}
