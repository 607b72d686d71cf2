/*
 * Builds a request with a user token and a member ssoid; sign is called last in the constructor,
 * after both fields are set.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class FamilyShareRevokeInvite {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;
        private String memberSsoid;

        public Request(String userToken, String memberSsoid) {
            this.userToken = userToken;
            this.memberSsoid = memberSsoid;
            sign(this);
        }
    }
}
