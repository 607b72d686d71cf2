/*
 * Declares the Retrofit endpoints the logout flow posts to: getting a verification URL, the logout
 * request itself and the logout reminder configuration. Each method only builds a Call, which the
 * caller must execute, and all three carry the V1 encryption and access-token annotations.
 */
package com.platform.account.sign.logout.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.logout.api.bean.AcLogoutRequest;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.api.bean.AcVerificationRequest;
import com.platform.account.sign.logout.api.bean.AcVerificationResponse;
import com.platform.account.sign.logout.api.bean.LogoutForTicketNoBean;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Paths starting with a slash resolve against the host root of the Retrofit base URL, while the
 * logout path has no leading slash and resolves relative to the base URL's path; the two agree
 * only when the base URL has no path.
 */
public interface AcLogoutApiService {
    /**
     * 申请校验链接
     *
     * @param headers 请求头
     * @param body    请求体
     * @return 包含校验链接的响应
     */
    @POST("/uc/v1/verification/getUrl")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    Call<AcNetResponse<AcVerificationResponse, Object>> getVerificationUrl(@HeaderMap Map<String, String> headers, @Body AcVerificationRequest body);

    /**
     * 请求退出登录
     *
     * @param headers 请求头
     * @param body    请求体
     * @return 退出结果
     */
    @POST("identity/v1/authn/logout")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    Call<AcNetResponse<LogoutForTicketNoBean.Response, Object>> requestLogout(@HeaderMap Map<String, String> headers, @Body AcLogoutRequest body);

    /**
     * 退出提醒配置接口
     */
    @POST("/uc/v1/logout/remind/config")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken
    Call<AcNetResponse<AcRemindInfoListResponse, Object>> requestRemindInfo();
}
