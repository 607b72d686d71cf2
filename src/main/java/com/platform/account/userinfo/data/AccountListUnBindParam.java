/*
 * Request body for unbinding a third-party account, built once from a user token and a type.
 */
package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/**
 * UnbindRequest
 */
@Keep
public class AccountListUnBindParam extends BaseBizkRequestBean<AccountListUnBindParam> {

    private final String userToken;
    private final String thirdPartyType;

    public AccountListUnBindParam(String userToken, String type) {
        this.userToken = userToken;
        this.thirdPartyType = type;
        // Runs after both fields are set, so whatever sign reads from this object sees their final
        // values.
        sign(this);
    }
}
