package com.jalrovik.yr;

import com.jalrovik.netannotation.RetryOnFailure;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.family.api.bean.AcFamilyShareCommFamilyIdRequest;
import com.platform.account.family.api.bean.AcFamilyShareCommMemberRequest;
import com.platform.account.family.data.response.FamilyShareGetFamilyMembersResponse;
import com.platform.account.family.data.response.FamilyShareGetInviteListResponse;
import com.platform.account.family.api.bean.AcFamilyShareSendInviteRequest;
import com.platform.account.family.api.bean.AcFamilyShareSetMemberRoleRequest;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.List;

/** 家庭共享API */
public interface FamilyShareApi {

  /** 取消家庭共享邀请 */
  @POST("uc/v1/family-share/cancel-invite")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  Call<AcNetResponse<String, Object>> cancelInvite(
      @Body AcFamilyShareCommMemberRequest acFamilyShareCommMemberRequest);

  /** 获取发送的家庭邀请接口 */
  @POST("uc/v1/family-share/invite-list")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  Call<
          AcNetResponse<
              List<FamilyShareGetInviteListResponse.InviteInfo>, Object>>
      getInviteList();

  /** 设置家庭成员角色接口 */
  @POST("uc/v1/family-share/set-member-role")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  Call<AcNetResponse<String, Object>> setMemberRole(
      @Body AcFamilyShareSetMemberRoleRequest
          acFamilyShareSetMemberRoleRequest);

  /** 获取当前家庭成员列表接口 */
  @POST("uc/v1/family-share/member-list")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  Call<
          AcNetResponse<
              List<FamilyShareGetFamilyMembersResponse.FamilyMember>, Object>>
      getMemberList();

  /** 解散当前家庭 */
  @POST("uc/v1/family-share/dissolved")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  Call<AcNetResponse<String, Object>> dissolveFamily();

  /** 退出某一家庭 */
  @POST("uc/v1/family-share/quit")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  Call<AcNetResponse<String, Object>> quitFamily(
      @Body
      AcFamilyShareCommFamilyIdRequest acFamilyShareCommFamilyIdRequest);

  /** 发送加入家庭邀请接口 */
  @POST("uc/v1/family-share/send-invite")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  Call<AcNetResponse<String, Object>> sendInvite(
      @Body
      AcFamilyShareSendInviteRequest acFamilyShareSendInviteRequest);

  /** 忽略加家庭邀请的接口 */
  @POST("uc/v1/family-share/ignore-invite")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  Call<AcNetResponse<String, Object>> ignoreInvite(
      @Body
      AcFamilyShareCommFamilyIdRequest acFamilyShareCommFamilyIdRequest);

  /** 删除家庭成员接口 */
  @POST("uc/v1/family-share/remove-member")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  Call<AcNetResponse<String, Object>> removeMember(
      @Body
      AcFamilyShareCommMemberRequest acFamilyShareCommMemberRequest);

  /** 接受加家庭邀请接口 */
  @POST("uc/v1/family-share/accept-invite")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  Call<AcNetResponse<String, Object>> acceptInvite(
      @Body
      AcFamilyShareCommFamilyIdRequest acFamilyShareCommFamilyIdRequest);
}
