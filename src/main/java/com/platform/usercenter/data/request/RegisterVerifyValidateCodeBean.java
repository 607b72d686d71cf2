/*
 * Pairs the signed request that verifies a registration validation code with the result it yields.
 * The two-argument constructor delegates with a null ticketNo, so both paths set the process
 * token, code, ticket and device context before sign. Result can hold a login response as
 * UserInfo, a register token and second-redirect error data, and each stays null unless set.
 */
package com.platform.usercenter.data.request;

import com.jalrovik.app.AppContext;
import com.jalrovik.sign.SignExclude;
import com.platform.usercenter.account.util.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.UserInfo;

@Keep
public class RegisterVerifyValidateCodeBean {
    @Keep
    public static class Request extends BasePackageRequest<Request> {

        private String processToken;
        private String verifacationCode;
        private String ticketNo;

        @SignExclude
        private DeviceContext context;

        public Request(String processToken, String verifacationCode) {
            // A null ticketNo is passed through, so the shorter form gives the same request
            // without a ticket.
            this(processToken, verifacationCode, null);
        }

        public Request(String processToken, String verifacationCode, String ticketNo) {
            this.processToken = processToken;
            this.verifacationCode = verifacationCode;
            this.ticketNo = ticketNo;
            context = DeviceContext.getInstance(AppContext.context);
            super.sign(this);
        }
    }

    @Keep
    public static class Result {
        private UserInfo loginSuccessResp;
        private String registerToken;
        /**
         * This field is public, unlike the other two fields, and is also reachable through
         * getmSecondRedirectUrlErrorData and its setter.
         */
        public SecondRedirectUrlErrorData mSecondRedirectUrlErrorData;
        public UserInfo getLoginSuccessResp() {
            return loginSuccessResp;
        }

        public void setLoginSuccessResp(UserInfo loginSuccessResp) {
            this.loginSuccessResp = loginSuccessResp;
        }

        public String getRegisterToken() {
            return registerToken;
        }

        public void setRegisterToken(String registerToken) {
            this.registerToken = registerToken;
        }

        public SecondRedirectUrlErrorData getmSecondRedirectUrlErrorData() {
            return mSecondRedirectUrlErrorData;
        }

        public void setmSecondRedirectUrlErrorData(SecondRedirectUrlErrorData errorData) {
            this.mSecondRedirectUrlErrorData = errorData;
        }
    }
}
