/*
 * Pairs a signed request carrying a user token and a ticket number with a response holding an
 * algorithm name, an encrypted binding and a next process token.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class BiometricBindingBean {

    @Keep
    public static class Response {
        /**
         * Response fields stay null until their setters run.
         */
        private String algorithmName;
        private String encryptBinding;
        private String nextProcessToken;

        public String getAlgorithmName() {
            return this.algorithmName;
        }

        public String getEncryptBinding() {
            return this.encryptBinding;
        }

        public String getNextProcessToken() {
            return this.nextProcessToken;
        }

        public void setAlgorithmName(String algorithmName) {
            this.algorithmName = algorithmName;
        }

        public void setEncryptBinding(String encryptBinding) {
            this.encryptBinding = encryptBinding;
        }

        public void setNextProcessToken(String nextProcessToken) {
            this.nextProcessToken = nextProcessToken;
        }
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        String ticketNo;
        String userToken;

        public Request(String userToken, String ticketNo) {
            this.userToken = userToken;
            this.ticketNo = ticketNo;
            // Signing comes after both fields are assigned, so it sees their final values.
            super.sign(this);
        }
    }
}
