package com.platform.usercenter.sdk.verifysystembasic.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.response.ApiResponse;
import com.jalrovik.ux.a_2;
import com.jalrovik.ux.o;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.sdk.verifysystembasic.data.CountriesInfoResult;
import com.platform.usercenter.sdk.verifysystembasic.data.SupportCountriesResult;
import com.platform.usercenter.sdk.verifysystembasic.data.request.GetBusinessUrlProtocol;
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
    @o("api/v2/business/authentication/auth")
    LiveData<ApiResponse<CoreResponseAndError<VerifyConfigBean.Result, VerifyConfigBean.ErrorData>>> queryVerifyClientConfig(@a_2 VerifyConfigBean.Request request);

    /**
     * 获取国家信息配置
     */
    @o("country/country-calling-codes")
    LiveData<ApiResponse<CoreResponse<CountriesInfoResult>>> queryCountryInfo(@a_2 VerifyGetCountryBean.Request request);

    /**
     * 获取支持国家列表
     */
    @o("country/country-list")
    LiveData<ApiResponse<CoreResponse<SupportCountriesResult>>> querySupportCountriesList(@a_2 VerifyGetSupportCountryBean.Request request);

    /**
     * 补全验证信息
     */
    @o("api/v2/business/complete-info/auth")
    LiveData<ApiResponse<CoreResponseAndError<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>>> completeVerifyInfo(@a_2 VerifyCompleteBean.Request request);

    /**
     * 获取验证码页面
     */
    @o("api/captcha/getCaptchaHtml")
    LiveData<ApiResponse<CoreResponse<GetCaptchaHtml.Result>>> getCaptchaHtml(@a_2 GetCaptchaHtml.Request request);

    /**
     * 获取子账户url
     */

    @o("api/childAccount/get-business-url")
    LiveData<ApiResponse<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>> queryChildAccountUrl(@a_2 GetBusinessUrlProtocol.GetUrlParam param);

}
