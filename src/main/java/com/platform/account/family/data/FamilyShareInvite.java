/*
 * Immutable record of one family share invite: its position, whether it was accepted, and the
 * family id, all fixed at construction.
 */
package com.platform.account.family.data;

import androidx.annotation.Keep;

@Keep
public class FamilyShareInvite {
    public final String familyId;
    public final int index;
    public final boolean isAccept;

    public FamilyShareInvite(int index, boolean isAccept, String familyId) {
        this.index = index;
        this.isAccept = isAccept;
        this.familyId = familyId;
    }
}
