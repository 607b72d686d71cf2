/*
 * Builds a request that sets a member's role, carrying the user token, member ssoid, family id and
 * role strings. All four are stored before sign runs, so signing sees the complete request.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class FamilyShareSetMemberRole {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;
        private String memberSsoid;
        private String familyId;
        private String role;

        public Request(String userToken, String memberSsoid, String familyId, String role) {
            this.userToken = userToken;
            this.memberSsoid = memberSsoid;
            this.familyId = familyId;
            this.role = role;
            sign(this);
        }
    }
}
