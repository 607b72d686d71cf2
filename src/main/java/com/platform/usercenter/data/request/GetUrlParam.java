/*
 * Signed request body carrying the user token and a business type for the URL lookup call, with
 * both final fields set before super.sign.
 */
package com.platform.usercenter.data.request;

import com.platform.account.base.data.BaseBizkRequestBean;

public class GetUrlParam extends BaseBizkRequestBean<GetUrlParam> {
    private final String userToken;
    private final String businessType;

    public GetUrlParam(String userToken, String businessType) {
        this.userToken = userToken;
        this.businessType = businessType;
        super.sign(this);
    }
}
