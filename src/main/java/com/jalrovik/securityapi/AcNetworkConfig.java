/*
 * Retrofit declarations for the account security endpoints: the online-device code and list, the
 * login-record list, a single login-record query, and the service list. Every method is a POST
 * marked AcNeedEncrypt and RetryOnFailure, and each returns a Call of AcNetResponse with Object as
 * its second type argument.
 */
package com.jalrovik.securityapi;

import com.jalrovik.netannotation.DeviceRequest;
import com.jalrovik.netannotation.RetryOnFailure;
import com.jalrovik.netannotation.ServiceRequest;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.security.api.bean.AcLoginRecordDetailsRequest;
import com.platform.account.security.api.bean.AcLoginRecordListResponse;
import com.platform.account.security.api.bean.AcServiceListRequest;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.account.support.newnet.bean.AcNetResponse;

public interface AcNetworkConfig {

    /**
     * Retrofit resolves this path and the service-list path, which lack a leading slash, against
     * the base URL's path. The three paths that start with a slash replace that path from the host
     * root.
     */
    @DeviceRequest
    @AcNeedEncrypt
    @POST(value = "uc/v1/online-device/get-online-device-code")
    @RetryOnFailure
    Call<AcNetResponse<TrustedDeviceCode, Object>> getOnlineDeviceCode();

    @DeviceRequest
    @AcNeedEncrypt
    @POST(value = "/uc/v1/online-device/list")
    @RetryOnFailure
    Call<AcNetResponse<OnlineBean, Object>> listOnlineDevices();

    @AcNeedEncrypt
    @POST(value = "/uc/v1/device/list-login-record")
    @RetryOnFailure
    Call<AcNetResponse<AcLoginRecordListResponse, Object>> listLoginRecords();

    @AcNeedEncrypt
    @POST(value = "/uc/v1/scan-login/query-login-record")
    @RetryOnFailure
    Call<AcNetResponse<LoginRecordEntity, Object>> queryLoginRecord(@Body AcLoginRecordDetailsRequest request);

    @AcNeedEncrypt
    @ServiceRequest
    @POST(value = "uc/v1/service/list")
    @RetryOnFailure
    Call<AcNetResponse<AcServiceListResponse, Object>> listServices(@Body AcServiceListRequest request);
}
