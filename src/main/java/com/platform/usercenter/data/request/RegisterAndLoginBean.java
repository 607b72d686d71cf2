/*
 * Holds the signed request for registering and logging in with a password, country, birthday and
 * process token, plus the error data that can come back. The constructor sets all four values and
 * the device context, then signs through signOld. ErrorData reports a process token, whether the
 * account is registered and a list of profile entries. Each entry names a profile and whether it
 * is necessary.
 */
package com.platform.usercenter.data.request;

import com.jalrovik.app.AppContext;
import com.jalrovik.sign.SignExclude;
import com.platform.usercenter.account.util.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class RegisterAndLoginBean {


    @Keep
    public static class Request extends BaseOldPackageRequest<Request> {

        public String processToken;
        public String password;
        public String country;
        public String birthday;
        @SignExclude
        public DeviceContext context;

        public Request(String password, String country, String birthday, String processToken) {
            this.password = password;
            this.country = country;
            context = DeviceContext.getInstance(AppContext.context);
            this.processToken = processToken;
            this.birthday = birthday;
            // signOld comes last, once context and the four values are assigned; placing it
            // earlier would sign null fields.
            super.signOld(this);
        }
    }

    @Keep
    public static class ErrorData {


        /**
         * The list stays null until setProfileAbsent is called or the field is filled, so check
         * for null before iterating.
         */
        private List<ProfileAbsentBean> profileAbsent;
        private String processToken;
        /**
         * This flag defaults to false when it was never set.
         */
        private boolean registered;

        public List<ProfileAbsentBean> getProfileAbsent() {
            return profileAbsent;
        }

        public void setProfileAbsent(List<ProfileAbsentBean> profileAbsent) {
            this.profileAbsent = profileAbsent;
        }

        public String getProcessToken() {
            return processToken;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public boolean isRegistered() {
            return registered;
        }

        public void setRegistered(boolean registered) {
            this.registered = registered;
        }


        /**
         * Each entry is one profile: profile names it, and necessary defaults to false unless set.
         */
        @Keep
        public static class ProfileAbsentBean {

            private boolean necessary;
            private String profile;

            public boolean isNecessary() {
                return necessary;
            }

            public void setNecessary(boolean necessary) {
                this.necessary = necessary;
            }

            public String getProfile() {
                return profile;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }
        }
    }

}
