/*
 * Request body for the sex update, sending the value as a string.
 */
package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcUserSexRequest {
    private String sex;

    public AcUserSexRequest(String sex) {
        this.sex = sex;
    }
}
