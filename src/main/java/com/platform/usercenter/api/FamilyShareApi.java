package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.account.family.data.request.FamilyShareAcceptInvite;
import com.platform.account.family.data.request.FamilyShareDissolvedFamily;
import com.platform.usercenter.data.request.FamilyShareGetFamilyMembers;
import com.platform.usercenter.data.request.FamilyShareGetInviteList;
import com.platform.usercenter.data.request.FamilyShareIgnoreInvite;
import com.platform.usercenter.data.request.FamilyShareQuitFamily;
import com.platform.usercenter.data.request.FamilyShareRemoveMember;
import com.platform.usercenter.data.request.FamilyShareRevokeInvite;
import com.platform.usercenter.data.request.FamilyShareSendInvite;
import com.platform.usercenter.data.request.FamilyShareSetMemberRole;

import java.util.List;

/**
 * 家庭共享API
 */
public interface FamilyShareApi {

    /**
     * 获取家庭成员列表
     *
     * @param param param
     * @return LiveData 家庭成员列表
     */
    @POST("api/family-share/member-list")
    LiveData<ApiResponse<CoreResponse<List<FamilyShareGetFamilyMembers.FamilyMember>>>> getFamilyMemberList(@retrofit2.http.Body FamilyShareGetFamilyMembers.Request param);

    /**
     * 获取家庭邀请列表
     *
     * @param param param
     * @return LiveData 家庭邀请列表
     */
    @POST("api/family-share/invite-list")
    LiveData<ApiResponse<CoreResponse<List<FamilyShareGetInviteList.InviteInfo>>>> getFamilyInviteInfoList(@retrofit2.http.Body FamilyShareGetInviteList.Request param);

    /**
     * 解散家庭
     *
     * @param param param
     * @return LiveData 解散家庭是否成功
     */
    @POST("api/family-share/dissolved")
    LiveData<ApiResponse<CoreResponse<String>>> dissolvedFamily(@retrofit2.http.Body FamilyShareDissolvedFamily.Request param);

    /**
     * 移除成员
     *
     * @param param param
     * @return LiveData 移除成员是否成功
     */
    @POST("api/family-share/remove-member")
    LiveData<ApiResponse<CoreResponse<String>>> removeMember(@retrofit2.http.Body FamilyShareRemoveMember.Request param);

    /**
     * 退出家庭
     *
     * @param param param
     * @return LiveData 退出是否成功
     */
    @POST("api/family-share/quit")
    LiveData<ApiResponse<CoreResponse<String>>> quitFamily(@retrofit2.http.Body FamilyShareQuitFamily.Request param);

    /**
     * 撤销邀请
     *
     * @param param param
     * @return LiveData 撤销邀请是否成功
     */
    @POST("api/family-share/cancel-invite")
    LiveData<ApiResponse<CoreResponse<String>>> revokeInvite(@retrofit2.http.Body FamilyShareRevokeInvite.Request param);

    /**
     * 发送邀请
     *
     * @param param param
     * @return LiveData 发送邀请是否成功
     */
    @POST("api/family-share/send-invite")
    LiveData<ApiResponse<CoreResponse<String>>> sendInvite(@retrofit2.http.Body FamilyShareSendInvite.Request param);

    /**
     * 接受邀请
     *
     * @param param param
     * @return LiveData 接受邀请后进入
     */
    @POST("api/family-share/accept-invite")
    LiveData<ApiResponse<CoreResponse<String>>> acceptInvite(@retrofit2.http.Body FamilyShareAcceptInvite.Request param);

    /**
     * 忽略邀请
     *
     * @param param param
     * @return LiveData 忽略邀请结果
     */
    @POST("api/family-share/ignore-invite")
    LiveData<ApiResponse<CoreResponse<String>>> ignoreInvite(@retrofit2.http.Body FamilyShareIgnoreInvite.Request param);

    /**
     * 设置成员角色
     *
     * @param param param
     * @return LiveData 操作是否成功
     */
    @POST("api/family-share/set-member-role")
    LiveData<ApiResponse<CoreResponse<String>>> setMemberRole(@retrofit2.http.Body FamilyShareSetMemberRole.Request param);


}
