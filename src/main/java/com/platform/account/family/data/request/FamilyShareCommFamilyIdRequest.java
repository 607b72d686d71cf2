/*
 * Wraps one family id as a request body; the value is fixed at construction and has no accessor.
 */
package com.platform.account.family.data.request;

import androidx.annotation.Keep;

@Keep
public class FamilyShareCommFamilyIdRequest {
    private String familyId;

    public FamilyShareCommFamilyIdRequest(String familyId) {
        this.familyId = familyId;
    }
}
