package com.platform.account.userinfo.manager.api;

import androidx.annotation.Keep;

import com.jalrovik.header.ReplaceHeader;
import com.jalrovik.request.RetryOnFailure;
import com.jalrovik.request.WithHeaderMap;
import com.jalrovik.request.WithToken;
import com.jalrovik.v80.b;
import com.jalrovik.x80.a_2;
import com.jalrovik.x80.i;
import com.jalrovik.x80.j;
import com.jalrovik.x80.k;
import com.jalrovik.x80.l;
import com.jalrovik.x80.o;
import com.jalrovik.x80.q;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserAvatarResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserBirthdayResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserFullNameResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserNickNameResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserOmojiBgResponse;
import com.platform.account.userinfo.manager.api.bean.AcUserSexRequest;
import com.platform.account.userinfo.manager.api.bean.AcUserSexResponse;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Retrofit-style service for editing profile fields; the single-letter annotations are used as
 * they stand.
 */
@Keep
public interface AcUserInfoApiService {

    /**
     * 上传处理
     */
    @RetryOnFailure
    @o("uc/v1/user-info/update-avatar")
    @AcNeedEncrypt
    b<AcNetResponse<AcUserAvatarResponse, Object>> updateUserAvatar(@a_2 AcUserAvatarRequest param);

    /**
     * 修改性别
     */
    @RetryOnFailure
    @o("uc/v1/user-info/update-sex")
    @AcNeedEncrypt
    b<AcNetResponse<AcUserSexResponse, Object>> updateUserSex(@a_2 AcUserSexRequest request);


    /**
     * 修改生日
     */
    @RetryOnFailure
    @o("uc/v1/user-info/update-birthday")
    @AcNeedEncrypt
    b<AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData>> updateUserBirthday(@a_2 AcUserBirthdayRequest request);

    /**
     * 修改真实姓名
     */
    @RetryOnFailure
    @o("uc/v1/user-info/update-real-name")
    @AcNeedEncrypt
    b<AcNetResponse<AcUserFullNameResponse, Object>> updateUserFullName(@a_2 AcUserFullNameRequest request);

    /**
     * 修改昵称
     */
    @RetryOnFailure
    @o("uc/v1/user-info/update-user-name")
    @AcNeedEncrypt
    b<AcNetResponse<AcUserNickNameResponse, Object>> updateUserNickName(@a_2 AcUserNickNameRequest request);

    /**
     * 请求用户信息
     */
    @ReplaceHeader(formHeaderKey = "X-New-Token", toReplacedHeaderKey = "X-Token")
    @RetryOnFailure
    @WithHeaderMap
    @WithToken
    @o("uc/v1/user-info/query-detail")
    @AcNeedEncrypt
    b<AcNetResponse<AcUserInfo, Object>> requestUserInfo(@j Map<String, String> header,
                                                         @i("X-New-Token") String newToken);


    /**
     * This path starts with a slash, unlike the others, and the call sends a multipart upload
     * without the encryption mark.
     */
    @RetryOnFailure
    @o("/uc/v1/omoji/update-omoji")
    @k("Accept: application/json")
    @l
    b<AcNetResponse<AcUserOmojiBgResponse, Object>> updateOmojiBg(@q MultipartBody.Part multipartBody);
}
