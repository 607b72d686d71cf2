/*
 * Groups two nested response types and has no fields of its own. Data carries registration status,
 * phone details and two process tokens. It can also carry an ErrorData holding captcha HTML.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CheckRegisterResponse {

    @Keep
    public static class ErrorData {
        public String captchaHTML;
    }

    @Keep
    public static class Data {
        public boolean registered;
        public boolean needUpgrade;
        public String mobile;
        public String processToken;
        public String onekeyProcessToken;
        public String phoneCountryCode;
        public ErrorData errorData;
    }
}
