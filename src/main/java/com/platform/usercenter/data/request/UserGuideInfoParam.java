/*
 * Token-only request for user guide info, built on BaseBizkRequestBean and signed after
 * assignment.
 */
package com.platform.usercenter.data.request;

import com.platform.account.base.data.BaseBizkRequestBean;

public class UserGuideInfoParam extends BaseBizkRequestBean<UserGuideInfoParam> {

    private String userToken;

    public UserGuideInfoParam(String userToken) {
        this.userToken = userToken;
        super.sign(this);
    }
}
