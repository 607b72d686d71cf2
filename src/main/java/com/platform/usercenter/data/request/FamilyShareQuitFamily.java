/*
 * Signed request body for leaving a family, carrying the user token and the family id as a string;
 * both are stored before sign runs.
 */
package com.platform.usercenter.data.request;

import com.platform.account.base.data.BaseBizkRequestBean;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class FamilyShareQuitFamily {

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
