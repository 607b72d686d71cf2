/*
 * Wraps the account-security server endpoints in blocking request methods across two network
 * stacks. Methods taking a reqPkg build a request bean from their arguments, get a Retrofit Call
 * from the LoginSecurityApi proxy and pass it with reqPkg to UCNetworkManager.retrofitCallSync,
 * returning an AcApiResponse. Methods taking an AcSourceInfo use the AcLoginSecurityApiService
 * proxy and AcAppNetManager.retrofitCallSync instead, returning an AcNetResponse with an Object
 * second type. The constructor sets both proxies once, and no method changes them afterwards.
 */
package com.platform.account.security.repository.remote;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.api.AcLoginSecurityApiService;
import com.platform.account.security.api.LoginSecurityApi;
import com.platform.account.security.api.bean.AcServiceListRequest;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.account.security.bean.LoginRecodeDetialsParam;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.Call;

/**
 * @Desc 远程数据
 */
public class RemoteLoginSecurityDataSource {

    /**
     * Proxy from the UCNetworkManager Retrofit instance, used by every method that returns
     * AcApiResponse.
     */
    private final LoginSecurityApi mApi;

    /**
     * Proxy from AcAppNetManager, used only by the trusted device, online data and service list
     * queries.
     */
    private final AcLoginSecurityApiService mNewApi;

    /**
     * Both proxies are built here once per instance, not on each request.
     */
    public RemoteLoginSecurityDataSource() {
        mApi = UCNetworkManager.getInstance().getRetrofit().create(LoginSecurityApi.class);
        mNewApi = AcAppNetManager.getInstance().getAcNetRequestService(AcLoginSecurityApiService.class);
    }

    /**
     * Only the token and time go into the request body; reqPkg is handed to the network manager
     * alongside the call.
     */
    public AcApiResponse<BiometricBindingBean.Response> getBindingInfo(String pToken, String pTime, String reqPkg) {
        BiometricBindingBean.Request restReq = new BiometricBindingBean.Request(pToken, pTime);
        Call<AcApiResponse<BiometricBindingBean.Response>> bindingCall = mApi.getBindingInfo(restReq);
        return UCNetworkManager.getInstance().retrofitCallSync(bindingCall, reqPkg);
    }

    /**
     * queryType and the two flags go into the request bean in this order.
     */
    public AcApiResponse<BiometricBean.Response> getBiometricList(String queryType, boolean biometricStatus, boolean screenPwdStatus, String reqPkg) {
        BiometricBean.Request restReq = new BiometricBean.Request(queryType, biometricStatus, screenPwdStatus);
        Call<AcApiResponse<BiometricBean.Response>> biometricCall = mApi.getBiometricList(restReq);
        return UCNetworkManager.getInstance().retrofitCallSync(biometricCall, reqPkg);
    }

    /**
     * The uuid and device details form the request body, and the response is typed directly as
     * LoginRecordEntity.
     */
    public AcApiResponse<LoginRecordEntity> getLoginRecodeDetails(String loginLogUuid, String deviceDetails, String reqPkg){
        LoginRecodeDetialsParam restReq=new LoginRecodeDetialsParam(loginLogUuid,deviceDetails);
        Call<AcApiResponse<LoginRecordEntity>> updateCall = mApi.getLoginRecodeDetails(restReq);
        return UCNetworkManager.getInstance().retrofitCallSync(updateCall, reqPkg);
    }

    /**
     * Only loginLogUuid is placed in the request body.
     */
    public AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult> getLoginRecodeList(String loginLogUuid, String reqPkg){
        ManageLoginInfoBean.Request restReq=new ManageLoginInfoBean.Request(loginLogUuid);
        Call<AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult>> updateCall = mApi.getLoginRecodeList(restReq);
        return UCNetworkManager.getInstance().retrofitCallSync(updateCall, reqPkg);
    }

    /**
     * Headers are forwarded unchanged, so the caller must supply any device headers; sourceInfo
     * goes to the network manager, not into the request.
     */
    public AcNetResponse<TrustedDeviceCode, Object> getTrustedDeviceCode(Map<String, String> headers, AcSourceInfo sourceInfo) {
        return AcAppNetManager.getInstance().retrofitCallSync(mNewApi.getTrustedDeviceCode(headers), sourceInfo);
    }

    /**
     * The request bean takes no arguments, so nothing from the caller is sent in the body.
     */
    public AcApiResponse<BiometricVerifySDKBean.Response> getVerifyInfo(String reqPkg) {
        BiometricVerifySDKBean.Request restReq = new BiometricVerifySDKBean.Request();
        Call<AcApiResponse<BiometricVerifySDKBean.Response>> verifyCall = mApi.getVerifyInfo(restReq);
        return UCNetworkManager.getInstance().retrofitCallSync(verifyCall, reqPkg);
    }

    public AcNetResponse<OnlineBean, Object> queryOnlineData(AcSourceInfo sourceInfo) {
        return AcAppNetManager.getInstance().retrofitCallSync(mNewApi.queryOnlineData(), sourceInfo);
    }

    /**
     * countryCode travels in the request body while headers are a separate argument of the service
     * call.
     */
    public AcNetResponse<AcServiceListResponse, Object> queryServiceList(Map<String, String> headers, String countryCode, AcSourceInfo sourceInfo) {
        AcServiceListRequest request = new AcServiceListRequest(countryCode);
        return AcAppNetManager.getInstance().retrofitCallSync(mNewApi.queryServiceList(headers, request), sourceInfo);
    }

    /**
     * The seven strings before reqPkg are copied positionally into the request constructor, so
     * callers must keep this order; swapping two of them still compiles.
     */
    public AcApiResponse<BiometricUpdateBean.Response> updateBiometricInfo(String pTime, String biometricStatus, String preStatus, String screenPwdStatus, String cNonceHex, String signServer, String biometricInfo, String reqPkg) {
        BiometricUpdateBean.Request restReq = new BiometricUpdateBean.Request(pTime, biometricStatus, preStatus, screenPwdStatus, cNonceHex, signServer, biometricInfo);
        Call<AcApiResponse<BiometricUpdateBean.Response>> updateCall = mApi.updateBiometricInfo(restReq);
        return UCNetworkManager.getInstance().retrofitCallSync(updateCall, reqPkg);
    }

  

}
