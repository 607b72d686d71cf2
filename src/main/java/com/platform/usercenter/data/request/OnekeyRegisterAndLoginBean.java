/*
 * Holds the signed request for a one-key register-and-login through the older signOld path, plus
 * an error type with a single string value. The constructor sets context first, then the four
 * values, and signs last.
 */
package com.platform.usercenter.data.request;

import com.jalrovik.app.AppContext;
import com.jalrovik.sign.SignExclude;
import com.platform.usercenter.account.util.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class OnekeyRegisterAndLoginBean {

    @Keep
    public static class Request extends BaseOldPackageRequest<Request> {

        public String processToken;
        public String birthday;
        public String country;
        public String password;
        @SignExclude
        public DeviceContext context;

        public Request(String processToken, String birthday, String country, String password) {
            context = DeviceContext.getInstance(AppContext.context);
            this.processToken = processToken;
            this.birthday = birthday;
            this.country = country;
            this.password = password;
            // signOld is called only after context and all four values are set, so it reads
            // complete data.
            super.signOld(this);
        }
    }

    /**
     * The error type has a getter and no setter, so its single field stays null unless assigned
     * directly.
     */
    @Keep
    public static class ErrorData {
        private String string;

        public String getString() {
            return string;
        }
    }

}
