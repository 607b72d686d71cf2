/*
 * Token-only request for extended user info; it signs once the token is set.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :获取用户扩展信息
 */
@Keep
public class UserExtraInfoParam extends BaseRequestBean<UserExtraInfoParam> {

    private String userToken;

    public UserExtraInfoParam(String userToken) {
        this.userToken = userToken;
        super.sign(this);
    }
}
