/*
 * Request body for registering and logging in with a password and a birthday. The two constructors
 * differ only in whether the subscribed flag is set. Both capture the device context and call sign
 * last.
 */
package com.platform.usercenter.data.request;

import com.jalrovik.sign.SignExclude;
import com.jalrovik.app.AppContext;
import com.platform.usercenter.account.util.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class NormalBirthdayRegisterAndLogin {

    @Keep
    public static class Request extends BaseBizkPackageRequest<Request> {

        private String userPd;
        private String birthday;
        private final String clientType;
        private final String screenType;
        private final String country;
        private final String processToken;
        private final boolean newRegistered;
        /**
         * Marked SignExclude and taken from DeviceContext.getInstance with the app-wide context,
         * not from the caller.
         */
        @SignExclude
        private final DeviceContext context;
        /**
         * A Boolean wrapper, so it can be null: the first constructor leaves it null, and the
         * second stores whatever the caller passes.
         */
        Boolean subscribed;

        public Request(String clientType, String screenType, String country, String processToken, boolean newRegistered, String usPd, String birth) {
            this.userPd = usPd;
            this.birthday = birth;

            this.clientType = clientType;
            this.screenType = screenType;
            this.country = country;
            this.processToken = processToken;
            this.newRegistered = newRegistered;
            // Assigned just before sign, so every field is in place when signing reads this
            // object.
            this.context = DeviceContext.getInstance(AppContext.context);
            sign(this);
        }

        public Request(String clientType, String screenType, String country, String processToken, boolean newRegistered,
                       String usPd, String birth, Boolean subscribed) {
            this.userPd = usPd;
            this.birthday = birth;

            this.clientType = clientType;
            this.screenType = screenType;
            this.country = country;
            this.processToken = processToken;
            this.newRegistered = newRegistered;
            this.subscribed = subscribed;
            this.context = DeviceContext.getInstance(AppContext.context);
            sign(this);
        }
    }
}
