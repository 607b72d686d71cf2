/*
 * Holds a VIP identity type string and its LinkDataAccount link behind getters and setters,
 * storing and returning each reference as given, with no checks.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.account.proxy.entity.LinkDataAccount;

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
