package com.platform.account.family.api.bean;

import androidx.annotation.Keep;

/**
 * Request body of the family-share calls that only name a member (cancel invite, remove member).
 */
@Keep
public class AcFamilyShareCommMemberRequest {
    private final String memberSsoid;

    public AcFamilyShareCommMemberRequest(String memberSsoid) {
        this.memberSsoid = memberSsoid;
    }

    public String getMemberSsoid() {
        return memberSsoid;
    }
}
