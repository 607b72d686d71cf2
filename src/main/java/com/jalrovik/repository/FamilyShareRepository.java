package com.jalrovik.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.account.family.data.request.FamilyShareAcceptInvite;
import com.platform.account.family.data.request.FamilyShareDissolvedFamily;
import com.platform.usercenter.api.FamilyShareApi;
import com.platform.usercenter.data.FamilyShareInvite;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.data.request.FamilyShareGetInviteList;
import com.platform.usercenter.data.request.FamilyShareIgnoreInvite;
import com.platform.usercenter.data.request.FamilyShareQuitFamily;
import com.platform.usercenter.data.request.FamilyShareRemoveMember;
import com.platform.usercenter.data.request.FamilyShareRevokeInvite;
import com.platform.usercenter.data.request.FamilyShareSendInvite;
import com.platform.usercenter.data.request.FamilyShareSetMemberRole;

import java.util.List;

import javax.inject.Inject;

/**
 * Family sharing of the signed-in account: the members and pending invitations, inviting,
 * changing a member's role, removing or revoking a member, answering an invitation, leaving and
 * dissolving the family. The method names are the ones the family view model calls them by.
 */
public class FamilyShareRepository {

    private final FamilyShareApi api;

    @Inject
    public FamilyShareRepository(FamilyShareApi api) {
        this.api = api;
    }

    /** Invites the owner of the phone number (with its country calling code) or e-mail. */
    public LiveData<Resource<String>> sendInvite(String countryCode, String phone, String email) {
        return RemoteCall.load(() -> api.sendInvite(
                new FamilyShareSendInvite.Request(CoreResources.userToken(), countryCode, phone, email)));
    }

    /** Sets the role (adult or child) of a member of the family. */
    public LiveData<Resource<String>> sendInviteByEmail(String memberSsoid, String familyId, String role) {
        return RemoteCall.load(() -> api.setMemberRole(
                new FamilyShareSetMemberRole.Request(CoreResources.userToken(), memberSsoid, familyId, role)));
    }

    /** Revokes the invitation sent to a member who has not joined yet. */
    public LiveData<Resource<String>> agreeInvite(String memberSsoid) {
        return RemoteCall.load(() -> api.revokeInvite(
                new FamilyShareRevokeInvite.Request(CoreResources.userToken(), memberSsoid)));
    }

    /** Removes a member from the family. */
    public LiveData<Resource<String>> cancelInviteByCode(String memberSsoid) {
        return RemoteCall.load(() -> api.removeMember(
                new FamilyShareRemoveMember.Request(CoreResources.userToken(), memberSsoid)));
    }

    /** Leaves the family. */
    public LiveData<Resource<String>> removeMember(String familyId) {
        return RemoteCall.load(() -> api.quitFamily(
                new FamilyShareQuitFamily.Request(CoreResources.userToken(), familyId)));
    }

    public LiveData<Resource<List<FamilyShareGetFamilyMembers.FamilyMember>>> fetchFamilyMembers() {
        return RemoteCall.load(() -> api.getFamilyMemberList(
                new FamilyShareGetFamilyMembers.Request(CoreResources.userToken())));
    }

    public LiveData<Resource<List<FamilyShareGetInviteList.InviteInfo>>> fetchInviteList() {
        return RemoteCall.load(() -> api.getFamilyInviteInfoList(
                new FamilyShareGetInviteList.Request(CoreResources.userToken())));
    }

    /** Ignores an invitation this account received. */
    public LiveData<Resource<String>> cancelInvite(FamilyShareInvite invite) {
        return RemoteCall.load(() -> api.ignoreInvite(
                new FamilyShareIgnoreInvite.Request(CoreResources.userToken(), invite.familyId)));
    }

    /** Dissolves the family this account manages (stops the sharing). */
    public LiveData<Resource<String>> getInviteListLiveData() {
        return RemoteCall.load(() -> api.dissolvedFamily(
                new FamilyShareDissolvedFamily.Request(CoreResources.userToken())));
    }

    /** Accepts an invitation this account received. */
    public LiveData<Resource<String>> resendInvite(FamilyShareInvite invite) {
        return RemoteCall.load(() -> api.acceptInvite(
                new FamilyShareAcceptInvite.Request(CoreResources.userToken(), invite.familyId)));
    }
}
