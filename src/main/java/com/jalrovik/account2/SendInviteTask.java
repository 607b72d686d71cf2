/*
 * Sends an invitation for one member to join a family with a given role through the view model's
 * family repository API. The three strings are passed into the request without any checks, and the
 * AcNetClient response is returned unchanged.
 */
package com.jalrovik.account2;

import com.jalrovik.familyshare.FamilyShareRepository;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.task.ComputeTask;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.family.api.bean.AcFamilyShareSendInviteRequest;

public final class SendInviteTask extends ComputeTask {

    public final FamilyShareViewModel repository;

    public final String familyId;

    public final String memberName;

    public final String role;

    public final AcSourceInfo sourceInfo;

    public SendInviteTask(final FamilyShareViewModel repository,
                          final String familyId, final String memberName,
                          final String role, final AcSourceInfo sourceInfo) {
        this.repository = repository;
        this.familyId = familyId;
        this.memberName = memberName;
        this.role = role;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public final Object compute() {
        final FamilyShareRepository familyRepository = this.repository.familyRepository;
        final String role = this.role;
        final String familyId = this.familyId;
        final String memberName = this.memberName;
        AcFamilyShareSendInviteRequest request =
                new AcFamilyShareSendInviteRequest(familyId, memberName, role);
        return AcNetClient.AcNetClientHolder.INSTANCE.execute(familyRepository.api.sendInvite(request), this.sourceInfo);
    }
}
