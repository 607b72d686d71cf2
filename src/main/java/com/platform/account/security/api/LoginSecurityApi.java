package com.platform.account.security.api;

import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.account.security.bean.LoginRecodeDetialsParam;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.entity.LoginRecordEntity;
import com.platform.account.support.net.bean.AcApiResponse;

import ph.a;
import ph.o_2;

import retrofit2.b_2;

/**
 * Calls that send a request bean as the POST body; the token is passed in by the repository, not
 * added by annotation.
 */
public interface LoginSecurityApi {


    @o_2("/api/v1/biometrics/switch-state-list")
    b_2<AcApiResponse<BiometricBean.Response>> getBiometricList(
            @a BiometricBean.Request request);

    @o_2("/api/v1/biometrics/get-encrypt-binding")
    b_2<AcApiResponse<BiometricBindingBean.Response>> getBindingInfo(
            @a BiometricBindingBean.Request request);

    /**
     * Gets one login record; the path differs in style from the other endpoints, so keep it
     * exactly as written.
     */
    @o_2("/api/scan-login/v833/query-login-record")
    b_2<AcApiResponse<LoginRecordEntity>> getLoginRecodeDetails(
            @a LoginRecodeDetialsParam param);

    /**
     * Relative path with no leading slash, resolved against the base URL.
     */
    @o_2("api/device/list-login-record")
    b_2<AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult>> getLoginRecodeList(
            @a ManageLoginInfoBean.Request request);

    @o_2("/api/v1/biometrics/operate")
    b_2<AcApiResponse<BiometricUpdateBean.Response>> updateBiometricInfo(
            @a BiometricUpdateBean.Request request);

    @o_2("/api/v2/business/authentication/config-list")
    b_2<AcApiResponse<BiometricVerifySDKBean.Response>> getVerifyInfo(
            @a BiometricVerifySDKBean.Request request);
}
