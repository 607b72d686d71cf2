/*
 * Signed request body for removing a family member, carrying the user token and the target
 * member's ssoid; sign runs only after both are stored.
 */
package com.platform.usercenter.data.request;

import com.platform.account.base.data.BaseBizkRequestBean;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class FamilyShareRemoveMember {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;
        private String memberSsoid;

        public Request(String ut, String mmsso) {
            this.userToken = ut;
            this.memberSsoid = mmsso;
            sign(this);
        }
    }
}
