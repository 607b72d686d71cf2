package com.platform.account.family.api.bean;

/**
 * The user's answer to one family sharing invitation: the position of the invitation in the
 * list, whether it is accepted or ignored, and the id of the inviting family.
 */
public class AcFamilyShareInviteRequest {
    public final int index;
    public final boolean accept;
    public final String familyId;

    public AcFamilyShareInviteRequest(int index, boolean accept, String familyId) {
        this.index = index;
        this.accept = accept;
        this.familyId = familyId;
    }
}
