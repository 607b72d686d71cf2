/*
 * Signed request body that sets one member's role in a family, keyed by the member's ssoid and the
 * family id.
 */
package com.platform.usercenter.data.request;

import com.platform.account.base.data.BaseBizkRequestBean;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class FamilyShareSetMemberRole {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;
        private String memberSsoid;
        private String familyId;
        private String role;

        /**
         * familyId is a String here, so a numeric id such as 42 must be passed as "42".
         */
        public Request(String ut, String mmsso, String fid, String role) {
            this.userToken = ut;
            this.memberSsoid = mmsso;
            this.familyId = fid;
            this.role = role;
            sign(this);
        }
    }
}
