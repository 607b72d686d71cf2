package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.ap.ResponseType;
import com.platform.account.net.netrequest.uc.ApiResponse;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.JsDomainsWhitelist;
import com.platform.usercenter.data.PhoneOrSmsUpBean;
import com.platform.usercenter.data.RegisterConfigBean;
import com.platform.usercenter.data.request.BaseAcParam;
import com.platform.usercenter.data.request.FetchUserPhoneBean;
import com.platform.usercenter.data.request.GetOtpTypeBean;
import com.platform.usercenter.data.request.GetSupportCountrieInfosBean;
import com.platform.usercenter.data.request.GetUrlParam;
import com.platform.usercenter.data.request.JsDomainsParam;

/**
 * 从服务器获取配置
 */
@ResponseType(response = CoreResponse.class)
public interface ConfigApi {

    /**
     * 获取支持的国家/地区信息
     */
    @POST("country/country-list")
    LiveData<ApiResponse<CoreResponse<GetSupportCountrieInfosBean.SupportCountrieInfosResult>>> getSupportCountriesInfos(@retrofit2.http.Body GetSupportCountrieInfosBean.Request param);


    /**
     * 组件免打扰配置
     */
    @POST("api/component/config")
    LiveData<ApiResponse<CoreResponse<ComponentConfigData.Response>>> queryComponentConfig(@retrofit2.http.Body ComponentConfigData.Request param);

    /**
     * 获取验证方式页面
     */
    @POST("api/v813/verify/action/page")
    LiveData<ApiResponse<CoreResponse<PhoneOrSmsUpBean.Response>>> phoneOrSmsUp(@retrofit2.http.Body PhoneOrSmsUpBean.Request param);

    /**
     * 获取业务地址
     */
    @POST("api/v8.32/common-check/get-business-url")
    LiveData<ApiResponse<CoreResponse<GetUrlResultBean>>> queryBusinessUrl(@retrofit2.http.Body GetUrlParam param);

    /**
     * 获取白名单
     */
    @POST("config/domain-whitelist-configurations")
    retrofit2.Call<CoreResponse<JsDomainsWhitelist>> queryJsWhiteList(@retrofit2.http.Body JsDomainsParam param);

    /**
     * 获取注册的配置项
     */
    @POST("api/config/register-configurations")
    retrofit2.Call<CoreResponse<RegisterConfigBean>> queryRegisterConfigurations(@retrofit2.http.Body BaseAcParam param);

    /**
     * 获取用户手机号
     */
    @POST("api/trafficverification/v8.6/fetch-user-phone-number")
    LiveData<ApiResponse<CoreResponse<String>>> fetchUserPhoneNumber(@retrofit2.http.Body FetchUserPhoneBean param);

    /**
     * 获取OTP验证方式
     */
    @POST("api/otp/getOtpType")
    LiveData<ApiResponse<CoreResponse<GetOtpTypeBean.Result>>> getOtpType(@retrofit2.http.Body GetOtpTypeBean.Request param);

}
