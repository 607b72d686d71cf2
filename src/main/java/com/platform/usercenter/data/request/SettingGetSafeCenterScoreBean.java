/*
 * Holds the account-protection score call. Request sends the user token with two boolean flags and
 * signs itself on construction. Response keeps status and score as strings, readable and writable
 * through getters and setters.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * desc  : 获取账号保护力
 */
@Keep
public class SettingGetSafeCenterScoreBean {
    @Keep
    public static class Response {
        private String status;
        /**
         * Score is kept as text, so callers must parse it themselves if they need a number.
         */
        private String score;

        public String getScore() {
            return score;
        }

        public String getStatus() {
            return status;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    @Keep
    public static class Request extends BaseRequestBean<Request> {
        private String userToken;
        private boolean isBiometricClear;
        private boolean isLockScreenClear;

        public Request(String userToken, boolean isBiometricClear, boolean isLockScreenClear) {
            this.userToken = userToken;
            this.isBiometricClear = isBiometricClear;
            this.isLockScreenClear = isLockScreenClear;
            // The two flags are set before sign, so their final values are what sign receives.
            super.sign(this);
        }
    }
}
