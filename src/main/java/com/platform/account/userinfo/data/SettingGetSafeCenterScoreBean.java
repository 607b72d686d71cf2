/*
 * Request and response for the safety-center score. The request sends the user token and two clear
 * flags and is signed when built, and the response exposes score and status as strings.
 */
package com.platform.account.userinfo.data;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

/**
 * GetSafeScoreRequest & GetSafeScoreResponse
 */
@Keep
public class SettingGetSafeCenterScoreBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String userToken;
        private boolean lockScreenClear;
        private boolean biometricClear;

        /**
         * The parameters take biometricClear first, then lockScreenClear, the reverse of the field
         * order, so callers must pass them in this order.
         */
        public Request(String userToken, boolean biometricClear, boolean lockScreenClear) {
            this.userToken = userToken;
            this.biometricClear = biometricClear;
            this.lockScreenClear = lockScreenClear;
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        private String score;
        private String status;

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
}
