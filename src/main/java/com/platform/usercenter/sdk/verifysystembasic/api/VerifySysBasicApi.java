package com.platform.usercenter.sdk.verifysystembasic.api;

import androidx.lifecycle.LiveData;

import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult;
import com.platform.usercenter.sdk.verifysystembasic.data.SupportCountriesResult;
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetCaptchaHtml;
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean;
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean;
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyGetCountryBean;
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyGetSupportCountryBean;

/**
 * @Description 验权模块网络请求接口
 */
public interface VerifySysBasicApi {

    /**
     * 获取验权配置项
     */
    @POST("api/v2/business/authentication/auth")
    LiveData<ApiResponse<CoreResponseAndError<VerifyConfigBean.Result, VerifyConfigBean.ErrorData>>> queryVerifyClientConfig(@Body VerifyConfigBean.Request request);

    /**
     * 获取国家信息配置
     */
    @POST("country/country-calling-codes")
    LiveData<ApiResponse<CoreResponse<CountriesInfoResult>>> queryCountryInfo(@Body VerifyGetCountryBean.Request request);

    /**
     * 获取支持国家列表
     */
    @POST("country/country-list")
    LiveData<ApiResponse<CoreResponse<SupportCountriesResult>>> querySupportCountriesList(@Body VerifyGetSupportCountryBean.Request request);

    /**
     * 补全验证信息
     */
    @POST("api/v2/business/complete-info/auth")
    LiveData<ApiResponse<CoreResponseAndError<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>>> completeVerifyInfo(@Body VerifyCompleteBean.Request request);

    /**
     * 获取验证码页面
     */
    @POST("api/captcha/getCaptchaHtml")
    LiveData<ApiResponse<CoreResponse<GetCaptchaHtml.Result>>> getCaptchaHtml(@Body GetCaptchaHtml.Request request);

    /**
     * 获取子账户url
     */

    @POST("api/childAccount/get-business-url")
    LiveData<ApiResponse<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>> queryChildAccountUrl(@Body GetBusinessUrlProtocol.GetUrlParam param);

}
