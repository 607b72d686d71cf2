/*
 * Request body for the birthday update, holding the birthday as one string.
 */
package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcUserBirthdayRequest {
    private String birthday;

    public AcUserBirthdayRequest(String birthday) {
        this.birthday = birthday;
    }
}
