/*
 * Token-only request for fetching user info; it signs through signOld from BaseOldRequestBean once
 * the token is assigned.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :获取用户信息
 */
@Keep
public class SettingGetUserInfoBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        private String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            super.signOld(this);
        }
    }
}
