/*
 * Request body for looking up an account name by user token; its field is public and mutable.
 */
package com.platform.account.sign.login.movehome.bean;

import androidx.annotation.Keep;

@Keep
public class AcQueryAcNameByTokenRequest {
    public String userToken;

    public AcQueryAcNameByTokenRequest(String userToken) {
        this.userToken = userToken;
    }
}
