/*
 * Declares the Retrofit endpoints for changing the user's avatar, sex, birthday, real name and
 * nickname, querying the full profile, and uploading an omoji background. Each call posts one body
 * and returns a Call whose AcNetResponse pairs a typed success body with an error payload type,
 * which is Object for every call except the birthday update. Every method carries
 * AcNeedAccessToken, and all but the multipart upload carry AcNeedEncrypt.
 */
package com.platform.account.userinfo.manager.api;

import androidx.annotation.Keep;

import com.jalrovik.header.ReplaceHeader;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.jalrovik.request.WithHeaderMap;
import com.jalrovik.request.WithToken;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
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

@Keep
public interface AcUserInfoApiService {

    /**
     * 上传处理
     */
    @AcNeedAccessToken
    @POST("uc/v1/user-info/update-avatar")
    @AcNeedEncrypt
    Call<AcNetResponse<AcUserAvatarResponse, Object>> updateUserAvatar(@Body AcUserAvatarRequest param);

    /**
     * 修改性别
     */
    @AcNeedAccessToken
    @POST("uc/v1/user-info/update-sex")
    @AcNeedEncrypt
    Call<AcNetResponse<AcUserSexResponse, Object>> updateUserSex(@Body AcUserSexRequest request);


    /**
     * 修改生日
     */
    @AcNeedAccessToken
    @POST("uc/v1/user-info/update-birthday")
    @AcNeedEncrypt
    Call<AcNetResponse<AcUserBirthdayResponse, AcUserBirthdayResponse.ErrorData>> updateUserBirthday(@Body AcUserBirthdayRequest request);

    /**
     * 修改真实姓名
     */
    @AcNeedAccessToken
    @POST("uc/v1/user-info/update-real-name")
    @AcNeedEncrypt
    Call<AcNetResponse<AcUserFullNameResponse, Object>> updateUserFullName(@Body AcUserFullNameRequest request);

    /**
     * 修改昵称
     */
    @AcNeedAccessToken
    @POST("uc/v1/user-info/update-user-name")
    @AcNeedEncrypt
    Call<AcNetResponse<AcUserNickNameResponse, Object>> updateUserNickName(@Body AcUserNickNameRequest request);

    /**
     * 请求用户信息
     */
    @ReplaceHeader(formHeaderKey = "X-New-Token", toReplacedHeaderKey = "X-Token")
    @AcNeedAccessToken
    @WithHeaderMap
    @WithToken
    @POST("uc/v1/user-info/query-detail")
    @AcNeedEncrypt
    Call<AcNetResponse<AcUserInfo, Object>> requestUserInfo(@HeaderMap Map<String, String> header,
                                                         @Header("X-New-Token") String newToken);


    /**
     * The path starts with a slash, so Retrofit resolves it from the host root instead of
     * appending it to any path in the base URL. The body is a single multipart part, sent with an
     * Accept header asking for JSON, and this method has no AcNeedEncrypt marker.
     */
    @AcNeedAccessToken
    @POST("/uc/v1/omoji/update-omoji")
    @Headers("Accept: application/json")
    @Multipart
    Call<AcNetResponse<AcUserOmojiBgResponse, Object>> updateOmojiBg(@Part MultipartBody.Part multipartBody);
}
