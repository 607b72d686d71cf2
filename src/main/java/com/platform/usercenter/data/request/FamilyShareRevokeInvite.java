/*
 * Signed request body for revoking an invitation sent to a member, holding the user token and that
 * member's ssoid, signed once both fields are set.
 */
package com.platform.usercenter.data.request;

import com.platform.account.base.data.BaseBizkRequestBean;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class FamilyShareRevokeInvite {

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
