/*
 * Third-party login result with two factories: error wraps a process token in ErrorData, and
 * success parses a JSON string into a full instance.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.account.util.JsonUtils;

public class ThirdLoginData extends LoginResult {


    public ErrorData errorData;

    public static ThirdLoginData error(String processToken) {
        // Only errorData is set; the fields inherited from LoginResult keep their defaults.
        return new ThirdLoginData(new ErrorData(processToken));
    }

    public static ThirdLoginData success(String json) {
        return JsonUtils.stringToClass(json, ThirdLoginData.class);
    }

    public ThirdLoginData() {
    }

    public ThirdLoginData(ErrorData errorData) {
        this.errorData = errorData;
    }

    public static class ErrorData {
        public String processToken;

        public ErrorData(String processToken) {
            this.processToken = processToken;
        }
    }
}
