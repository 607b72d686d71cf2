/*
 * Holds the reply for a third-party login code check. It defines int error codes for a failed
 * check, an empty code, a required password set and a failed second check. Data carries the next
 * process token or ThirdErrorData.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.ThirdErrorData;

/**
 * desc  :登录验证码实体  检查输入的验证码是否正确的结果
 */
@Keep
public class ThirdCheckLoginCodeResponse {
    /**
     * 输入的验证码检查错误
     */
    public static int ERROR_CODE_CHECK_FAIL = 1113001;
    public static int ERROR_CODE_EMPTY = 1113003;
    public static int ERROR_CODE_NEED_SET_PWD = 1112006;
    public static int ERROR_CODE_SECOND_CHECK_FAIL = 1112007;

    @Keep
    public static class Data {

        /**
         * 流转码
         */
        public String processToken;
        /**
         * 错误信息对象
         */
        public ThirdErrorData errorData;

        /**
         * Only errorData has a setter; processToken is written directly as a public field.
         */
        public void setErrorData(ThirdErrorData errorData) {
            this.errorData = errorData;
        }
    }
}
