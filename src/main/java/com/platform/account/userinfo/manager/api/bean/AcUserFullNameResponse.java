package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

/**
 * Result of the full-name update: the real name as the server formats it from first and last name.
 */
@Keep
public class AcUserFullNameResponse {
    private String realName;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
