/*
 * Defines the request that submits a registration verification code and the result it returns. The
 * request records the process token, the code and an optional ticket number, adds the device
 * context taken from AppContext, and then signs itself. The result can hold a register token, a
 * UserInfo, or redirect data for a second step.
 */
package com.platform.usercenter.data;

import com.jalrovik.sign.SignExclude;
import com.jalrovik.app.AppContext;
import com.platform.usercenter.account.util.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;

@Keep
public class RegisterVerifyValidateCodeBean {

    //请求结果类
    @Keep
    public static class Result {

        private String registerToken = null;//注册token
        private UserInfo loginSuccessResp;
        /**
         * This field is public and also has a getter and setter, so it can be read or written
         * either way.
         */
        public SecondRedirectUrlErrorData mSecondRedirectUrlErrorData;

        public Result() {
        }


        public UserInfo getLoginSuccessResp() {
            return loginSuccessResp;
        }

        public String getRegisterToken() {
            return registerToken;
        }

        public SecondRedirectUrlErrorData getmSecondRedirectUrlErrorData() {
            return mSecondRedirectUrlErrorData;
        }


        public void setLoginSuccessResp(UserInfo loginSuccessResp) {
            this.loginSuccessResp = loginSuccessResp;
        }


        public void setRegisterToken(String registerToken) {
            this.registerToken = registerToken;
        }

        public void setmSecondRedirectUrlErrorData(SecondRedirectUrlErrorData mSecondRedirectUrlErrorData) {
            this.mSecondRedirectUrlErrorData = mSecondRedirectUrlErrorData;
        }
    }

    //请求参数类
    @Keep
    public static class Request extends BasePackageRequest<Request> {

        private String processToken;

        private String verifacationCode;

        private String ticketNo;

        @SignExclude
        private DeviceContext context;

        public Request(String processToken, String code) {
            // Passes null for ticketNo, so both constructors go through the same assignment and
            // signing path.
            this(processToken,code,null);
        }

        public Request(String processToken, String code,String ticketNo) {
            this.processToken = processToken;
            this.verifacationCode = code;
            this.ticketNo = ticketNo;
            // Read from the static AppContext.context during construction, before signing. The
            // field is marked @SignExclude.
            this.context = DeviceContext.getInstance(AppContext.context);
            super.sign(this);
        }
    }

}
