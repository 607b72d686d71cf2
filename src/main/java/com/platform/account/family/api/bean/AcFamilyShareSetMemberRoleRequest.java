package com.platform.account.family.api.bean;

import androidx.annotation.Keep;

/**
 * Request body of the set-member-role call: which member of which family gets which role.
 */
@Keep
public class AcFamilyShareSetMemberRoleRequest {
    private final String memberSsoid;
    private final String familyId;
    private final String role;

    public AcFamilyShareSetMemberRoleRequest(String memberSsoid, String familyId, String role) {
        this.memberSsoid = memberSsoid;
        this.familyId = familyId;
        this.role = role;
    }

    public String getMemberSsoid() {
        return memberSsoid;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getRole() {
        return role;
    }
}
