/*
 * Signed request body carrying a user token and a family id string for the ignore-invite call.
 */
package com.platform.usercenter.data.request;

import com.platform.account.base.data.BaseBizkRequestBean;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class FamilyShareIgnoreInvite {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;
        private String familyId;

        public Request(String ut, String fid) {
            this.userToken = ut;
            this.familyId = fid;
            sign(this);
        }
    }
}
