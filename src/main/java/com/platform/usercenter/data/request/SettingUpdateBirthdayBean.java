/*
 * Birthday update request built on BaseBizkRequestBean from another package. The token and the
 * birthday string are set before sign, and the birthday passes through unchanged with no format
 * check here.
 */
package com.platform.usercenter.data.request;

import com.platform.account.base.data.BaseBizkRequestBean;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SettingUpdateBirthdayBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;
        private String birthday;

        public Request(String userToken, String birthday) {
            this.userToken = userToken;
            this.birthday = birthday;
            super.sign(this);
        }
    }
}
