/*
 * Request that updates the user's sex as a string. The token and value are assigned before signOld
 * is called.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  :更新性别
 */
@Keep
public class SettingUpdateSexBean {

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        private String userToken;
        private String sex;

        public Request(String userToken, String sex) {
            this.userToken = userToken;
            this.sex = sex;
            super.signOld(this);
        }
    }
}
