/*
 * Runs one of two invite actions against the family repository API, chosen by mode, and returns
 * the AcNetClient response unchanged. For mode 0, param must be a String and the call cancels an
 * invite for that member. For any other mode, param must be an AcFamilyShareInviteRequest: its
 * accept flag picks between accepting and ignoring the invite for its family ID.
 */
package com.jalrovik.account2;

import com.jalrovik.familyshare.FamilyShareRepository;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.task.ComputeTask;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.family.api.bean.AcFamilyShareCommFamilyIdRequest;
import com.platform.account.family.api.bean.AcFamilyShareCommMemberRequest;
import com.platform.account.family.api.bean.AcFamilyShareInviteRequest;

public final class FamilyShareCommTask extends ComputeTask {

    /**
     * Only 0 cancels. Every other value answers an invite.
     */
    public final int mode;

    public final FamilyShareViewModel repository;

    /**
     * Its runtime type depends on mode, and a mismatch throws ClassCastException in compute.
     */
    public final Object param;

    public final AcSourceInfo sourceInfo;

    public FamilyShareCommTask(FamilyShareViewModel familyShareViewModel,
                               Object obj, AcSourceInfo acSourceInfo, final int n) {
        this.mode = n;
        this.repository = familyShareViewModel;
        this.param = obj;
        this.sourceInfo = acSourceInfo;
    }

    @Override
    public final Object compute() {
        final AcSourceInfo acSourceInfo = this.sourceInfo;
        final Object param = this.param;
        FamilyShareViewModel familyShareViewModel = this.repository;
        switch (mode) {
            case 0: {
                final FamilyShareRepository familyRepository = familyShareViewModel.familyRepository;
                AcFamilyShareCommMemberRequest requestMember = new AcFamilyShareCommMemberRequest((String) param);
                return AcNetClient.AcNetClientHolder.INSTANCE.execute(familyRepository.api.cancelInvite(requestMember), acSourceInfo);
            }
            default: {
                final FamilyShareRepository familyRepository2 = familyShareViewModel.familyRepository;
                AcFamilyShareCommFamilyIdRequest request = new AcFamilyShareCommFamilyIdRequest(
                        ((AcFamilyShareInviteRequest) param).familyId);
                // Only familyId is copied into the request body, so accepting and ignoring send
                // the same body. The accept flag only picks the endpoint: true accepts, false
                // ignores.
                return AcNetClient.AcNetClientHolder.INSTANCE.execute(((AcFamilyShareInviteRequest) param).accept ? familyRepository2.api.acceptInvite(request) : familyRepository2.api.ignoreInvite(request), acSourceInfo);
            }
        }
    }
}
