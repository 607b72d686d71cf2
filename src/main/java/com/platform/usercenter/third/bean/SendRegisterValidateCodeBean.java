package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * 第三方登录绑定流程：发送注册验证码的结果
 */
@Keep
public class SendRegisterValidateCodeBean {

    @Keep
    public static class Response {
        /**
         * 验证码长度
         */
        public int length;
        /**
         * Code and message of a reduced sending (for example a fallback channel); the message is
         * shown to the user when present.
         */
        private int sendReduceCode;
        private String sendReduceMsg;

        public int getSendReduceCode() {
            return sendReduceCode;
        }

        public String getSendReduceMsg() {
            return sendReduceMsg;
        }
    }
}
