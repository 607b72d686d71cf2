/*
 * Pairs the SMS-up login request, built from a process token and a ticket number and signed when
 * built, with the result. The result reports the next step, a new process token, error data or the
 * logged-in user.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;

@Keep
public class LoginSmsUpBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {

        /**
         * Final and set before sign, so the getters return exactly the values that were signed.
         */
        private final String processToken;
        private final String ticketNo;

        public Request(String processToken, String ticketNo) {
            this.processToken = processToken;
            this.ticketNo = ticketNo;
            sign(this);
        }

        public String getProcessToken() {
            return processToken;
        }

        public String getTicketNo() {
            return ticketNo;
        }
    }

    @Keep
    public static class Result {

        /**
         * Each result field stays null until its setter runs, so callers must null-check each one,
         * e.g. loginSuccessResp when only errorData was set.
         */
        private String nextStep;
        private String processToken;
        private SecondRedirectUrlErrorData errorData;
        private UserInfo loginSuccessResp;

        public SecondRedirectUrlErrorData getErrorData() {
            return errorData;
        }

        public UserInfo getLoginSuccessResp() {
            return loginSuccessResp;
        }

        public String getNextStep() {
            return nextStep;
        }

        public String getProcessToken() {
            return processToken;
        }

        public void setErrorData(SecondRedirectUrlErrorData errorData) {
            this.errorData = errorData;
        }

        public void setLoginSuccessResp(UserInfo loginSuccessResp) {
            this.loginSuccessResp = loginSuccessResp;
        }

        public void setNextStep(String nextStep) {
            this.nextStep = nextStep;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }
    }
}
