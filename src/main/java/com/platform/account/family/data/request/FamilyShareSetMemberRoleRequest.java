/*
 * Request body assigning a role to one member within one family.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

@Keep
public class FamilyShareSetMemberRoleRequest {
    private String familyId;
    private String memberSsoid;
    private String role;

    /**
     * Parameters run member, family, role; all three are Strings, so the compiler cannot catch a
     * swapped argument.
     */
    public FamilyShareSetMemberRoleRequest(String memberSsoid, String familyId, String role) {
        this.memberSsoid = memberSsoid;
        this.familyId = familyId;
        this.role = role;
    }
}
