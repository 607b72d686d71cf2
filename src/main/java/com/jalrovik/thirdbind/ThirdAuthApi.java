/*
 * Retrofit declarations for listing, binding and unbinding the signed-in user's third-party
 * accounts. Each call is a POST marked as needing V1 encryption and an access token. Each returns
 * a Call for the caller to run.
 */
package com.jalrovik.thirdbind;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.userinfo.api.bean.AcBindListResponse;
import com.platform.account.userinfo.api.bean.AcBindRequest;
import com.platform.account.userinfo.api.bean.AcBindResponse;
import com.platform.account.userinfo.api.bean.AcUnBindRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Third-party account binding of the signed-in user: list, bind and unbind. */
public interface ThirdAuthApi {

    /**
     * Sends no request body. The reply data is the bind list.
     */
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    @POST("uc/v1/third-party/bind-list")
    Call<AcNetResponse<AcBindListResponse, Object>> getBindList();

    /**
     * The error part of a failed bind is typed as AcBindErrorData.
     */
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    @POST("uc/v1/third-party/bind")
    Call<AcNetResponse<AcBindResponse, AcBindResponse.AcBindErrorData>> bind(@Body AcBindRequest request);

    /**
     * Both the success data and the error data of an unbind are plain strings.
     */
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    @POST("uc/v1/third-party/unbind")
    Call<AcNetResponse<String, String>> unbind(@Body AcUnBindRequest request);
}
