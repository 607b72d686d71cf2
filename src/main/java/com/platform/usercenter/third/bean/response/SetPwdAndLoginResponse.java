package com.platform.usercenter.third.bean.response;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;

/**
 * 第三方登录：设置密码并登录. The answer is not wrapped: it carries its own success flag, the
 * login result on success, and the error on failure. On the error code 1112005 the error data
 * still holds a login result and the process token of the flow.
 */
@Keep
public class SetPwdAndLoginResponse {

    public boolean success;
    public LoginResult data;
    public Error error;

    @Keep
    public static class Error {
        public int code;
        public String message;
        public ResponseData errorData;
    }

    @Keep
    public static class ResponseData {
        /**
         * 流转码
         */
        public String processToken;
        public LoginResult responseData;
    }
}
