/*
 * Wraps each family-sharing server operation as a direct call that returns its result. Each method
 * builds the matching request object from its string arguments and asks the Retrofit-generated
 * FamilyShareApi proxy for a Call. It then runs that Call through the UCNetworkManager singleton's
 * retrofitCallSync with the caller's trace id. The response wrapper comes straight back as the
 * return value, not through a callback. The only state is the one API proxy, shared by every
 * method.
 */
package com.platform.account.family.repository.remote;

import com.platform.account.family.api.FamilyShareApi;
import com.platform.account.family.data.request.FamilyShareAcceptInvite;
import com.platform.account.family.data.request.FamilyShareDissolvedFamily;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.data.request.FamilyShareIgnoreInvite;
import com.platform.account.family.data.request.FamilyShareQuitFamily;
import com.platform.account.family.data.request.FamilyShareRemoveMember;
import com.platform.account.family.data.request.FamilyShareRevokeInvite;
import com.platform.account.family.data.request.FamilyShareSendInvite;
import com.platform.account.family.data.request.FamilyShareSetMemberRole;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

import retrofit2.Call;

public class RemoteFamilyShareDataSource {

    /**
     * Created once per data source when the instance is constructed, from the Retrofit object the
     * shared network manager holds at that moment; every method below sends its request through
     * this same proxy.
     */
    private final FamilyShareApi mApi = UCNetworkManager.getInstance().getRetrofit().create(FamilyShareApi.class);

    public AcApiResponse<String> acceptInvite(String familyGuid, String inviteGuid, String traceId) {
        FamilyShareAcceptInvite.Request req = new FamilyShareAcceptInvite.Request(familyGuid, inviteGuid);
        Call<AcApiResponse<String>> call = mApi.acceptInvite(req);
        // Runs the call through the manager and hands its response wrapper straight back; traceId
        // is passed through untouched. Every other method below follows this same build-request,
        // create-call, run-call sequence.
        return UCNetworkManager.getInstance().retrofitCallSync(call, traceId);
    }

    public AcApiResponse<String> dissolvedFamily(String guid, String traceId) {
        FamilyShareDissolvedFamily.Request req = new FamilyShareDissolvedFamily.Request(guid);
        Call<AcApiResponse<String>> call = mApi.dissolvedFamily(req);
        return UCNetworkManager.getInstance().retrofitCallSync(call, traceId);
    }

    public AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>> getFamilyInviteInfoList(String guid, String traceId) {
        FamilyShareGetInviteList.Request req = new FamilyShareGetInviteList.Request(guid);
        Call<AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>>> call = mApi.getFamilyInviteInfoList(req);
        return UCNetworkManager.getInstance().retrofitCallSync(call, traceId);
    }

    /**
     * The single string argument is the only field given to the member-list request.
     */
    public AcApiResponse<List<FamilyShareGetFamilyMembers.FamilyMember>> getFamilyMemberList(String jsonStr2, String traceId) {
        FamilyShareGetFamilyMembers.Request req = new FamilyShareGetFamilyMembers.Request(jsonStr2);
        Call<AcApiResponse<List<FamilyShareGetFamilyMembers.FamilyMember>>> call = mApi.getFamilyMemberList(req);
        return UCNetworkManager.getInstance().retrofitCallSync(call, traceId);
    }

    public AcApiResponse<String> ignoreInvite(String familyGuid, String inviteGuid, String traceId) {
        FamilyShareIgnoreInvite.Request req = new FamilyShareIgnoreInvite.Request(familyGuid, inviteGuid);
        Call<AcApiResponse<String>> call = mApi.ignoreInvite(req);
        return UCNetworkManager.getInstance().retrofitCallSync(call, traceId);
    }

    /**
     * The two strings are handed to the request in this order: member list first, then guid.
     */
    public AcApiResponse<String> quitFamily(String memberList, String guid, String traceId) {
        FamilyShareQuitFamily.Request req = new FamilyShareQuitFamily.Request(memberList, guid);
        Call<AcApiResponse<String>> call = mApi.quitFamily(req);
        return UCNetworkManager.getInstance().retrofitCallSync(call, traceId);
    }

    public AcApiResponse<String> removeMember(String familyGuid, String memberGuid, String traceId) {
        FamilyShareRemoveMember.Request req = new FamilyShareRemoveMember.Request(familyGuid, memberGuid);
        Call<AcApiResponse<String>> call = mApi.removeMember(req);
        return UCNetworkManager.getInstance().retrofitCallSync(call, traceId);
    }

    public AcApiResponse<String> revokeInvite(String familyGuid, String inviteGuid, String traceId) {
        FamilyShareRevokeInvite.Request req = new FamilyShareRevokeInvite.Request(familyGuid, inviteGuid);
        Call<AcApiResponse<String>> call = mApi.revokeInvite(req);
        return UCNetworkManager.getInstance().retrofitCallSync(call, traceId);
    }

    /**
     * Both contact fields are always sent. The invite fragment in this document passes an empty
     * string for whichever of mobile or email the user did not type, plus the source package name.
     */
    public AcApiResponse<String> sendInvite(String accountCountryCode, String accountMobile, String accountEmail, String packageName, String traceId) {
        FamilyShareSendInvite.Request req = new FamilyShareSendInvite.Request(accountCountryCode, accountMobile, accountEmail, packageName);
        Call<AcApiResponse<String>> call = mApi.sendInvite(req);
        return UCNetworkManager.getInstance().retrofitCallSync(call, traceId);
    }

    /**
     * Four strings go into one request in the order given: family, member, role and the JSON
     * member string.
     */
    public AcApiResponse<String> setMemberRole(String familyGuid, String memberGuid, String memRole, String jsonStrMem, String traceId) {
        FamilyShareSetMemberRole.Request req = new FamilyShareSetMemberRole.Request(familyGuid, memberGuid, memRole, jsonStrMem);
        Call<AcApiResponse<String>> call = mApi.setMemberRole(req);
        return UCNetworkManager.getInstance().retrofitCallSync(call, traceId);
    }
}
