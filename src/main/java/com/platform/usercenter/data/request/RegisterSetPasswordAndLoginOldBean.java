/*
 * Describes the signed request that sets a password and logs in during registration, and the error
 * payload that can come back. The constructor assigns password, country, birthday, the subscribed
 * flag and the device context. It sets processToken last among the fields and only then signs
 * through signOld. RegisterErrorData reports a process token, whether the user is registered and a
 * list of absent-profile entries, each with a name and a necessary flag.
 */
package com.platform.usercenter.data.request;

import com.jalrovik.app.AppContext;
import com.jalrovik.sign.SignExclude;
import com.platform.usercenter.account.util.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class RegisterSetPasswordAndLoginOldBean {
    @Keep
    public static class Request extends BaseOldPackageRequest<Request> {

        public String processToken;

        public String password;
        public String country;
        public String birthday;
        /**
         * A boxed Boolean, so a null argument stays null rather than becoming false.
         */
        public Boolean subscribed;
        @SignExclude
        public DeviceContext context;

        public Request(String processToken, String password, String country, String birthday, Boolean subscribed) {
            this.password = password;
            this.country = country;
            this.birthday = birthday;
            this.subscribed = subscribed;
            context = DeviceContext.getInstance(AppContext.context);
            this.processToken = processToken;
            // This call must stay after the processToken assignment; signing earlier would see
            // that field null.
            super.signOld(this);
        }
    }

    @Keep
    public static class RegisterErrorData {


        /**
         * The list stays null until set, so a caller should check for null before iterating.
         */
        private List<ProfileAbsentBean> profileAbsent;
        private String processToken;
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
         * Each entry names one profile; necessary defaults to false when never set.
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
