package com.platform.account.support.newnet.service;

import com.oplus.account.netrequest.annotation.AcIgnoreIntercept;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.anno.AcNeedPrimaryToken;
import com.platform.account.support.newnet.anno.AcNeedRefreshTicket;
import com.platform.account.support.newnet.bean.AcGetInitHostResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.newnet.bean.TokenStatusBean;
import com.platform.account.support.newnet.interceptor.AcAppInitInterceptor;
import com.platform.account.support.newnet.interceptor.AcLocalCheckTokenInterceptor;
import com.platform.account.support.newnet.interceptor.AcTokenConvertInterceptor;
import com.platform.account.support.newnet.interceptor.AcTokenExpiredInterceptor;
import com.platform.account.support.newnet.interceptor.AcTokenInValidInterceptor;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Des: 通用请求
 */
public interface AcNetBaseService {

    /**
     * 服务端校验本地token与服务端token是否一致
     *
     * @param header
     * @param request
     */
    @POST("/identity/v1/relogin/query-userinfo-by-overtime-token")
    @AcNeedEncrypt(version = "V1")
    @AcNeedAccessToken()
    @AcNeedRefreshTicket()
    @AcNeedPrimaryToken()
    @AcIgnoreIntercept(value = {AcLocalCheckTokenInterceptor.class, AcTokenConvertInterceptor.class, AcTokenInValidInterceptor.class, AcTokenExpiredInterceptor.class})
    Call<AcNetResponse<TokenStatusBean.Response, Object>> queryTokenStatus(@HeaderMap Map<String, String> header, @Body TokenStatusBean.Request request);


    /**
     * 获取实时的地区配置Url服务端配置
     */
    @POST("/config/domain-config")
    @AcNeedEncrypt(version = "v1")
    @AcIgnoreIntercept(value = {AcAppInitInterceptor.class, AcLocalCheckTokenInterceptor.class, AcTokenConvertInterceptor.class,
            AcTokenExpiredInterceptor.class, AcTokenInValidInterceptor.class})
    Call<AcNetResponse<AcGetInitHostResponse, Object>> requestInitHostConfig();


}
