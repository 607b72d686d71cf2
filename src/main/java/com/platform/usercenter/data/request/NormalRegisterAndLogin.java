/*
 * Request body for the plain register-and-login step, holding client type, screen type, country,
 * process token, a new-registration flag and the device context.
 */
package com.platform.usercenter.data.request;

import com.jalrovik.sign.SignExclude;
import com.jalrovik.app.AppContext;
import com.platform.usercenter.account.util.DeviceContext;

public class NormalRegisterAndLogin {

    public static class Request extends BasePackageRequest<Request> {

        private final String clientType;
        private final String screenType;
        private final String country;
        private final String processToken;
        private final boolean newRegistered;
        @SignExclude
        private final DeviceContext context;

        public Request(String clientType, String screenType, String country, String processToken, boolean newRegistered) {
            this.clientType = clientType;
            this.screenType = screenType;
            this.country = country;
            this.processToken = processToken;
            this.newRegistered = newRegistered;
            // The device context comes from a shared instance for the app context, not from the
            // caller; sign runs after it is set.
            this.context = DeviceContext.getInstance(AppContext.context);
            sign(this);
        }
    }
}
