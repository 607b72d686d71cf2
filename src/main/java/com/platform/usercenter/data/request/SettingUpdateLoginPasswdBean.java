/*
 * Holds the call that updates the login password. Request carries the token, new password, process
 * token, screen pass and logout type, and signs itself. Response returns only a next process
 * token.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SettingUpdateLoginPasswdBean {
    @Keep
    public static class Response {
        public String nextProcessToken;

        public Response() {
        }
    }

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private String userToken;
        private String newPasswd;
        private String processToken;
        private String screenPass;
        /**
         * 登出类型
         */
        private String logoutType;

        /**
         * All five values are assigned before sign is called; none is checked or transformed here.
         */
        public Request(String userToken, String newPasswd, String processToken, String screenPass,
                       String logoutType) {
            this.userToken = userToken;
            this.newPasswd = newPasswd;
            this.processToken = processToken;
            this.screenPass = screenPass;
            this.logoutType = logoutType;
            super.sign(this);
        }
    }

}
