/*
 * Builds a request carrying only a user token; the constructor stores it and then calls sign on
 * the fully populated object.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

@Keep
public class FamilyShareDissolvedFamily {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            sign(this);
        }
    }
}
