/*
 * Request that updates the privacy-authorization status. The token and an int status are set, then
 * signed through signOld. The meaning of each status value is not defined here.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :更新隐私条款授权状态
 */
@Keep
public class SettingUpdatePrivacyAuthorizationStatusBean {


    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        private String userToken;
        private int privacyAuthorizationStatus;

        public Request(String userToken, int privacyAuthorizationStatus) {
            this.userToken = userToken;
            this.privacyAuthorizationStatus = privacyAuthorizationStatus;
            super.signOld(this);
        }
    }
}
