/*
 * Builds the signed request for a one-key register-and-login, using the sign base method rather
 * than signOld. Every field except birthday and userPd is final and is set by both constructors.
 * The seven-argument form also sets userPd and birthday, which otherwise stay null.
 */
package com.platform.usercenter.data.request;

import com.jalrovik.app.AppContext;
import com.jalrovik.sign.SignExclude;
import com.platform.usercenter.account.util.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class OneKeyRegisterAndLogin {
    @Keep
    public static class Request extends BasePackageRequest<Request> {
        @SignExclude
        private final DeviceContext context;
        private final String clientType;
        private final String screenType;
        private final String processToken;
        private final String country;
        private final String thirdPartyProcessToken;
        /**
         * These fields are not final because only the longer constructor assigns them.
         */
        private String birthday;
        private String userPd;

        public Request(String clientType, String screenType, String country, String processToken, String thirdPartyProcessToken) {
            this.clientType = clientType;
            this.screenType = screenType;
            this.country = country;
            this.processToken = processToken;
            this.thirdPartyProcessToken = thirdPartyProcessToken;
            context = DeviceContext.getInstance(AppContext.context);
            // sign runs after all assignments, including context, so every final field is set by
            // the time sign reads this object.
            super.sign(this);
        }

        public Request(String clientType, String screenType, String country, String processToken, String thirdPartyProcessToken, String userPd, String birthday) {
            this.clientType = clientType;
            this.screenType = screenType;
            this.country = country;
            this.processToken = processToken;
            this.thirdPartyProcessToken = thirdPartyProcessToken;
            this.userPd = userPd;
            this.birthday = birthday;
            context = DeviceContext.getInstance(AppContext.context);
            super.sign(this);
        }
    }
}
