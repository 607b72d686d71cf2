/*
 * Retrofit service for logout calls; each method returns an unexecuted Call whose response is
 * wrapped in AcNetResponse, so the caller must execute or enqueue it.
 */
package com.jalrovik.logout4;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;
import com.jalrovik.annotation.DuidRequired;
import com.jalrovik.netannotation.RetryOnFailure;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.logout.api.bean.AcLogoutRequest;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.api.bean.LogoutForTicketNoBean;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * The leading slash in the remind-config path makes Retrofit resolve it against the host root,
 * while the logout path is appended to the base URL's path.
 */
public interface AccountStore {
    // 注销账号
    @AcNeedEncrypt(version = "V1")
    @DuidRequired
    @RetryOnFailure
    @POST("identity/v1/authn/logout")
    Call<AcNetResponse<LogoutForTicketNoBean.Response, Object>> logout(@Body AcLogoutRequest request);

    /**
     * 一键注销提醒信息接口
     */
    @AcNeedEncrypt(version = "V1")
    @RetryOnFailure
    @POST("/uc/v1/logout/remind/config")
    Call<AcNetResponse<AcRemindInfoListResponse, Object>> fetchRemindConfig();
}
