/*
 * Contract for family-sharing operations: accept or ignore invites, list members and invites,
 * send, revoke, quit, remove, dissolve and set roles. Each method returns the server's
 * AcApiResponse directly, so callers check success on that response.
 */
package com.platform.account.family.repository;

import com.platform.account.family.data.FamilyShareInvite;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

public interface IFamilyShareRepository {

    /**
     * The shown implementation reads only the invite's familyId and needs a non-null invite.
     */
    AcApiResponse<String> acceptInvite(FamilyShareInvite invite, String inviteKey);

    AcApiResponse<String> dissolvedFamily(String familyId);

    AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>> getFamilyInviteInfoList(String familyId);

    AcApiResponse<List<FamilyShareGetFamilyMembers.FamilyMember>> getFamilyMemberList(String familyId);

    AcApiResponse<String> ignoreInvite(FamilyShareInvite invite, String inviteKey);

    /**
     * In the shown implementation this makes the same request as getFamilyInviteInfoList.
     */
    AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>> queryFamilyInvite(String familyId);

    AcApiResponse<String> quitFamily(String familyId, String deviceId);

    AcApiResponse<String> removeMember(String familyId, String deviceId);

    AcApiResponse<String> revokeInvite(String familyId, String inviteKey);

    /**
     * The expire time is passed as a string, and its format is left to the remote service.
     */
    AcApiResponse<String> sendInvite(String familyId, String role, String expireTime, String remark);

    AcApiResponse<String> setMemberRole(String familyId, String deviceId, String role, String type);

}
