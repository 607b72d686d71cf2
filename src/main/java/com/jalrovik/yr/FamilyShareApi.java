package com.jalrovik.yr;

import com.jalrovik.ry.RetryOnFailure;
import com.jalrovik.v80.HttpCall;
import com.jalrovik.x80.BodyParam;
import com.jalrovik.x80.PostRequest;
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
  @PostRequest("uc/v1/family-share/cancel-invite")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  HttpCall<AcNetResponse<String, Object>> cancelInvite(
      @BodyParam AcFamilyShareCommMemberRequest acFamilyShareCommMemberRequest);

  /** 获取发送的家庭邀请接口 */
  @PostRequest("uc/v1/family-share/invite-list")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  HttpCall<
          AcNetResponse<
              List<FamilyShareGetInviteListResponse.InviteInfo>, Object>>
      getInviteList();

  /** 设置家庭成员角色接口 */
  @PostRequest("uc/v1/family-share/set-member-role")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  HttpCall<AcNetResponse<String, Object>> setMemberRole(
      @BodyParam AcFamilyShareSetMemberRoleRequest
          acFamilyShareSetMemberRoleRequest);

  /** 获取当前家庭成员列表接口 */
  @PostRequest("uc/v1/family-share/member-list")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  HttpCall<
          AcNetResponse<
              List<FamilyShareGetFamilyMembersResponse.FamilyMember>, Object>>
      getMemberList();

  /** 解散当前家庭 */
  @PostRequest("uc/v1/family-share/dissolved")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  HttpCall<AcNetResponse<String, Object>> dissolveFamily();

  /** 退出某一家庭 */
  @PostRequest("uc/v1/family-share/quit")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  HttpCall<AcNetResponse<String, Object>> quitFamily(
      @BodyParam
      AcFamilyShareCommFamilyIdRequest acFamilyShareCommFamilyIdRequest);

  /** 发送加入家庭邀请接口 */
  @PostRequest("uc/v1/family-share/send-invite")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  HttpCall<AcNetResponse<String, Object>> sendInvite(
      @BodyParam
      AcFamilyShareSendInviteRequest acFamilyShareSendInviteRequest);

  /** 忽略加家庭邀请的接口 */
  @PostRequest("uc/v1/family-share/ignore-invite")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  HttpCall<AcNetResponse<String, Object>> ignoreInvite(
      @BodyParam
      AcFamilyShareCommFamilyIdRequest acFamilyShareCommFamilyIdRequest);

  /** 删除家庭成员接口 */
  @PostRequest("uc/v1/family-share/remove-member")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  HttpCall<AcNetResponse<String, Object>> removeMember(
      @BodyParam
      AcFamilyShareCommMemberRequest acFamilyShareCommMemberRequest);

  /** 接受加家庭邀请接口 */
  @PostRequest("uc/v1/family-share/accept-invite")
  @RetryOnFailure
  @AcNeedEncrypt(version = "V1")
  HttpCall<AcNetResponse<String, Object>> acceptInvite(
      @BodyParam
      AcFamilyShareCommFamilyIdRequest acFamilyShareCommFamilyIdRequest);
}
