/*
 * Login-by-password request. It keeps the user id and an MD5 of the password rather than the
 * password itself, and attaches a DeviceContext marked SignIgnore.
 */
package com.platform.usercenter.data.request;

import com.jalrovik.annotation.SignIgnore;
import com.jalrovik.app.AppContext;
import com.jalrovik.util.Md5Util;
import com.platform.usercenter.account.util.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ValidatePasswordAndLoginBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {
        private String userId;
        private String md5Pwd;
        @SignIgnore
        private DeviceContext context;

        public Request(String userId, String password) {
            this.userId = userId;
            // The plain password is hashed here and never stored, so only md5Pwd remains on the
            // object.
            md5Pwd = Md5Util.md5(password);
            // Taken from the static AppContext.context at construction time.
            context = DeviceContext.getInstance(AppContext.context);
            super.sign(this);
        }
    }

}
