package com.platform.account.family.api;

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
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 家庭共享的通用接口
 */
public interface FamilyShareApi {

    /**
     * 接受加入家庭邀请
     */
    @POST("api/family-share/accept-invite")
    Call<AcApiResponse<String>> acceptInvite(@Body FamilyShareAcceptInvite.Request request);

    /**
     * 家庭解散
     */
    @POST("api/family-share/dissolved")
    Call<AcApiResponse<String>> dissolvedFamily(@Body FamilyShareDissolvedFamily.Request request);

    /**
     * 查询家庭成员邀请信息
     */
    @POST("api/family-share/invite-list")
    Call<AcApiResponse<List<FamilyShareGetInviteList.InviteInfo>>> getFamilyInviteInfoList(@Body FamilyShareGetInviteList.Request request);

    /**
     * 获取家庭成员列表
     */
    @POST("api/family-share/member-list")
    Call<AcApiResponse<List<FamilyShareGetFamilyMembers.FamilyMember>>> getFamilyMemberList(@Body FamilyShareGetFamilyMembers.Request request);

    /**
     * 忽略加入家庭邀请
     */
    @POST("api/family-share/ignore-invite")
    Call<AcApiResponse<String>> ignoreInvite(@Body FamilyShareIgnoreInvite.Request request);

    /**
     * 退出家庭
     */
    @POST("api/family-share/quit")
    Call<AcApiResponse<String>> quitFamily(@Body FamilyShareQuitFamily.Request request);

    /**
     * 踢出某家庭成员
     */
    @POST("api/family-share/remove-member")
    Call<AcApiResponse<String>> removeMember(@Body FamilyShareRemoveMember.Request request);

    /**
     * 撤回邀请
     */
    @POST("api/family-share/cancel-invite")
    Call<AcApiResponse<String>> revokeInvite(@Body FamilyShareRevokeInvite.Request request);

    /**
     * 发送邀请
     */
    @POST("api/family-share/send-invite")
    Call<AcApiResponse<String>> sendInvite(@Body FamilyShareSendInvite.Request request);

    /**
     * 设置家庭成员角色
     */
    @POST("api/family-share/set-member-role")
    Call<AcApiResponse<String>> setMemberRole(@Body FamilyShareSetMemberRole.Request request);


}
