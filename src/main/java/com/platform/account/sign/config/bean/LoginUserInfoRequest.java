/*
 * Holds one ticket string set by the constructor, with no getter or setter.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

@Keep
public class LoginUserInfoRequest {

    private String ticket;

    public LoginUserInfoRequest(String ticket) {
        this.ticket = ticket;
    }
}
