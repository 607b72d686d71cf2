/*
 * Turns the family-share operations into calls on a remote data source, each with an access token.
 * The token comes from an ICoreProvider that BizAgent looks up once, in the constructor. Every
 * method is a synchronous pass-through that returns the remote AcApiResponse unchanged.
 */
package com.platform.account.family.repository;

import androidx.annotation.Nullable;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.family.data.FamilyShareInvite;
import com.platform.account.family.data.request.FamilyShareGetFamilyMembers;
import com.platform.account.family.data.request.FamilyShareGetInviteList;
import com.platform.account.family.repository.remote.RemoteFamilyShareDataSource;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

public class FamilyShareRepository implements IFamilyShareRepository {

    /**
     * Created in the constructor and used by every operation.
     */
    private final RemoteFamilyShareDataSource mRemote;

    /**
     * Null when the lookup throws; getAccessToken handles that case.
     */
    @Nullable
    private ICoreProvider mProvider;


    /**
     * The provider is looked up only here, so a provider that turns up later is never seen by this
     * instance.
     */
    public FamilyShareRepository() {
        mProvider = getAccountProvider();
        mRemote = new RemoteFamilyShareDataSource();
    }

    private String getAccessToken() {
        if (mProvider == null) {
            // With no provider, requests carry the literal "empty" as the token rather than
            // failing locally.
            return "empty";
        } else {
            return mProvider.getAccessToken();
        }
    }

    private ICoreProvider getAccountProvider() {
        ICoreProvider provider = null;
        try {
            provider = BizAgent.getInstance().getProvider(ICoreProvider.class);
        } catch (Exception e) {
            // Lookup failures are logged and swallowed, leaving the provider null.
            AccountLogUtil.e(e);
        }
        return provider;
    }

    @Override
    public AcApiResponse<String> acceptInvite(FamilyShareInvite invite, String inviteKey) {
        // Only the invite's familyId is sent; a null invite throws NullPointerException here.
        return mRemote.acceptInvite(getAccessToken(), invite.familyId, inviteKey);
    }

    @Override
    public AcApiResponse<String> dissolvedFamily(String familyId) {
        return mRemote.dissolvedFamily(getAccessToken(), familyId);
    }

    @Override
    public AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>> getFamilyInviteInfoList(String familyId) {
        return mRemote.getFamilyInviteInfoList(getAccessToken(), familyId);
    }

    @Override
    public AcApiResponse<List<FamilyShareGetFamilyMembers.FamilyMember>> getFamilyMemberList(String familyId) {
        return mRemote.getFamilyMemberList(getAccessToken(), familyId);
    }

    @Override
    public AcApiResponse<String> ignoreInvite(FamilyShareInvite invite, String inviteKey) {
        return mRemote.ignoreInvite(getAccessToken(), invite.familyId, inviteKey);
    }

    @Override
    public AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>> queryFamilyInvite(String familyId) {
        // Sends the same remote request as getFamilyInviteInfoList, so the two give identical
        // results.
        return mRemote.getFamilyInviteInfoList(getAccessToken(), familyId);
    }

    @Override
    public AcApiResponse<String> quitFamily(String familyId, String deviceId) {
        return mRemote.quitFamily(getAccessToken(), familyId, deviceId);
    }

    @Override
    public AcApiResponse<String> removeMember(String familyId, String deviceId) {
        return mRemote.removeMember(getAccessToken(), familyId, deviceId);
    }

    @Override
    public AcApiResponse<String> revokeInvite(String familyId, String inviteKey) {
        return mRemote.revokeInvite(getAccessToken(), familyId, inviteKey);
    }

    @Override
    public AcApiResponse<String> sendInvite(String familyId, String role, String expireTime, String remark) {
        return mRemote.sendInvite(getAccessToken(), familyId, role, expireTime, remark);
    }

    @Override
    public AcApiResponse<String> setMemberRole(String familyId, String deviceId, String role, String type) {
        // All four arguments go to the remote source in this order: family, device, role, type.
        return mRemote.setMemberRole(getAccessToken(), familyId, deviceId, role, type);
    }
}
