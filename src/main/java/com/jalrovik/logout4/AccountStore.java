package com.jalrovik.logout4;

import com.jalrovik.httpannotation.BodyParam;
import com.jalrovik.httpannotation.PostRequest;
import com.jalrovik.httpcall.HttpCall;
import com.jalrovik.netannotation.AuthnRequest;
import com.jalrovik.netannotation.RetryOnFailure;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.logout.api.bean.AcLogoutRequest;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.api.bean.LogoutForTicketNoBean;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * Logout endpoints; every call is encrypted with the V1 scheme and retried on failure.
 */
public interface AccountStore {
    // 注销账号
    @AcNeedEncrypt(version = "V1")
    @AuthnRequest
    @RetryOnFailure
    @PostRequest("identity/v1/authn/logout")
    HttpCall<AcNetResponse<LogoutForTicketNoBean.Response, Object>> logout(@BodyParam AcLogoutRequest request);

    /**
     * 一键注销提醒信息接口
     */
    @AcNeedEncrypt(version = "V1")
    @RetryOnFailure
    @PostRequest("/uc/v1/logout/remind/config")
    HttpCall<AcNetResponse<AcRemindInfoListResponse, Object>> fetchRemindConfig();
}
