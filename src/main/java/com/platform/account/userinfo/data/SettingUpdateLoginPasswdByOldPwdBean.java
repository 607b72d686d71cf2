/*
 * Groups the request and the response for changing the login password by giving the current one.
 * Request carries the user token, the current and new passwords and a logout type, and it signs
 * itself once they are set; Response returns the next process token.
 */
package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/**
 * @Description 本类功能:根据当前登录密码修改登录密码
 *
 */
@Keep
public class SettingUpdateLoginPasswdByOldPwdBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;
        private String currentPassword; //当前密码
        private String newPassword; //新设置的密码
        private String logoutType;//退出登录的方式

        public Request(String userToken, String currentPassword, String newPassword, String logoutType) {
            this.userToken = userToken;
            this.currentPassword = currentPassword;
            this.newPassword = newPassword;
            this.logoutType = logoutType;
            // Runs after all the assignments, so sign receives an instance whose fields are
            // already filled.
            super.sign(this);
        }

    }

    @Keep
    public static class Response {
        public String nextProcessToken;
    }
}
