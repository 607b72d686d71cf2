/*
 * Builds a request with a user token and a family id; both are stored before sign is called, so
 * signing runs on the complete request.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class FamilyShareQuitFamily {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;
        private String familyId;

        public Request(String userToken, String familyId) {
            this.userToken = userToken;
            this.familyId = familyId;
            sign(this);
        }
    }
}
