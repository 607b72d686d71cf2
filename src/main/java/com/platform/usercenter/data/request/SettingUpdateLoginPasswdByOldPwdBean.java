/*
 * Holds the password change that uses the old password. Request carries the token, current and new
 * passwords, and logout type, and signs via signOld. Response holds a next process token.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SettingUpdateLoginPasswdByOldPwdBean {
    @Keep
    public static class Response {
        public String nextProcessToken;

        public Response() {
        }
    }

    @Keep
    public static class Request extends BaseOldRequestBean<Request> {
        private String userToken;
        private String currentPassword;
        private String newPassword;
        private String logoutType;

        public Request(String userToken, String currentPassword, String newPassword, String logoutType) {
            this.userToken = userToken;
            this.currentPassword = currentPassword;
            this.newPassword = newPassword;
            this.logoutType = logoutType;
            // signOld runs after every field is set, so it sees the complete object.
            super.signOld(this);
        }
    }

}
