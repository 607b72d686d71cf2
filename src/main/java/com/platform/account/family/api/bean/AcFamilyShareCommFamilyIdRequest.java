package com.platform.account.family.api.bean;

import androidx.annotation.Keep;

/**
 * Request body of the family-share calls that only name a family (accept, ignore, quit).
 */
@Keep
public class AcFamilyShareCommFamilyIdRequest {
    private final String familyId;

    public AcFamilyShareCommFamilyIdRequest(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyId() {
        return familyId;
    }
}
