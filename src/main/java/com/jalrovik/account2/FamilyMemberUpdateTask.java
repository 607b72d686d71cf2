/*
 * Runs one of two requests that take the same three inputs: ticket, scene ID and verification ID.
 * Mode 0 sets a member role through the family repository API and needs the ViewModel to be a
 * FamilyShareViewModel. Every other mode starts passkey registration and needs a GuidanceService.
 * Both branches return the AcNetClient response unchanged. A ViewModel of the wrong type throws
 * ClassCastException.
 */
package com.jalrovik.account2;

import androidx.lifecycle.ViewModel;
import com.jalrovik.familyshare.FamilyShareRepository;
import com.jalrovik.account.guidance.GuidanceService;
import com.jalrovik.net.AcNetClient;
import com.jalrovik.task.ComputeTask;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.credentialmanager.api.bean.AcRegisterPasskeyRequest;
import com.platform.account.family.api.bean.AcFamilyShareSetMemberRoleRequest;

public final class FamilyMemberUpdateTask extends ComputeTask {

    /**
     * Only 0 is a named case. Any other value, including negatives, starts passkey registration.
     */
    public final int mode;

    /**
     * Its declared type is the base ViewModel because its concrete type depends on mode.
     */
    public final ViewModel repository;

    public final String ticket;

    public final String sceneId;

    public final String verificationId;

    public final AcSourceInfo sourceInfo;

    public FamilyMemberUpdateTask(final ViewModel repository, final String ticket,
                                  final String sceneId, final String verificationId,
                                  final AcSourceInfo sourceInfo, final int mode) {
        this.mode = mode;
        this.repository = repository;
        this.ticket = ticket;
        this.sceneId = sceneId;
        this.verificationId = verificationId;
        this.sourceInfo = sourceInfo;
    }

    @Override
    public final Object compute() {
        final AcSourceInfo acSourceInfo = this.sourceInfo;
        final ViewModel model = this.repository;
        final String verificationId = this.verificationId;
        final String sceneId = this.sceneId;
        final String ticket = this.ticket;
        switch (mode) {
            // Listing default first does not change matching: mode 0 still reaches case 0.
            default: {
                // The passkey request is filled by setters with the same three values the
                // member-role request takes in its constructor.
                AcRegisterPasskeyRequest request = new AcRegisterPasskeyRequest();
                request.setTicket(ticket);
                request.setSceneId(sceneId);
                request.setVerificationId(verificationId);
                return AcNetClient.AcNetClientHolder.INSTANCE.execute(
                        ((GuidanceService) model).guidanceApi.startPasskeyRegister(request), acSourceInfo);
            }
            case 0: {
                final FamilyShareRepository familyRepository = ((FamilyShareViewModel) model).familyRepository;
                AcFamilyShareSetMemberRoleRequest setMemberRoleRequest =
                        new AcFamilyShareSetMemberRoleRequest(ticket, sceneId, verificationId);
                return AcNetClient.AcNetClientHolder.INSTANCE.execute(
                        familyRepository.api.setMemberRole(setMemberRoleRequest), acSourceInfo);
            }
        }
    }
}
