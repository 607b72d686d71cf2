/*
 * Contract for login-security data. It has two response families: AcApiResponse methods keyed by
 * an event id, and AcNetResponse methods that take an AcSourceInfo and, where needed, a
 * caller-built header map.
 */
package com.platform.account.security.repository;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

/**
 * The only implementation shown obtains the access token itself, so callers never pass one here.
 */
public interface ILoginSecurityRepository {

    AcApiResponse<BiometricBindingBean.Response> getBindingInfo(String bizType, String eventId);

    /**
     * The implementation names the third argument bioType and forwards it by position.
     */
    AcApiResponse<BiometricBean.Response> getBiometricList(boolean biometricState, boolean screenLockBioStateLocal, String eventId);

    /**
     * The id selects the login record to fetch.
     */
    AcApiResponse<LoginRecordEntity> getLoginRecodeDetails(String id, String eventId);

    /**
     * Lists login records for the current account.
     */
    AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult> getLoginRecodeList(String eventId);

    /**
     * Header map and source info are forwarded unchanged to the remote source.
     */
    AcNetResponse<TrustedDeviceCode, Object> getTrustedDeviceCode(Map<String, String> hashMap,
                                                                    AcSourceInfo sourceInfo);

    /**
     * Unlike the other AcApiResponse methods, the implementation sends no access token with this
     * one.
     */
    AcApiResponse<BiometricVerifySDKBean.Response> getVerifyInfo(String eventId);

    AcNetResponse<OnlineBean, Object> queryOnlineData(AcSourceInfo sourceInfo);

    /**
     * enCodeStr is passed to the remote source to build the service-list request.
     */
    AcNetResponse<AcServiceListResponse, Object> queryServiceList(Map<String, String> hashMap,
                                                                      String enCodeStr,
                                                                      AcSourceInfo sourceInfo);

    /**
     * The arguments must keep this order; the implementation forwards them by position after the
     * token, and names the last one eventId.
     */
    AcApiResponse<BiometricUpdateBean.Response> updateBiometricInfo(String bizType,
                                                                    String no,
                                                                    String operation,
                                                                    String timestamp,
                                                                    String randomStr,
                                                                    String sign,
                                                                    String manageTrustedFlag);
}
