/*
 * Token-only request for basic user info; it signs after the token is assigned.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :获取用户基本信息
 */
@Keep
public class UserBasicInfoParam extends BaseRequestBean<UserBasicInfoParam> {

    private String userToken;

    public UserBasicInfoParam(String userToken) {
        this.userToken = userToken;
        super.sign(this);
    }
}
