/*
 * Wraps one member ssoid as a request body, fixed at construction with no accessor.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

@Keep
public class FamilyShareCommMemberRequest {
    private String memberSsoid;

    public FamilyShareCommMemberRequest(String memberSsoid) {
        this.memberSsoid = memberSsoid;
    }
}
