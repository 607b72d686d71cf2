/*
 * Signed request that carries only a user token; the constructor stores the token and then passes
 * the finished object to sign.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SecuritySubEntranceParam extends BaseRequestBean<SecuritySubEntranceParam> {
    public String userToken;

    public SecuritySubEntranceParam(String userToken) {
        this.userToken = userToken;
        super.sign(this);
    }
}
