package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;

/**
 * 第三方登录绑定流程：发送登录验证码的结果
 */
@Keep
public class SendLoginValidateCodeBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {
        public String processToken;
        public String type;

        public Request(String processToken, String type) {
            this.processToken = processToken;
            this.type = type;
            super.sign(this);
        }
    }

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
