/*
 * Singleton repository that builds a fresh RemoteLoginSecurityDataSource for each call and
 * forwards the arguments. Calls that return AcApiResponse, except getVerifyInfo, get an access
 * token from the core provider put in front of their arguments. getVerifyInfo and the
 * AcNetResponse calls pass through without a token. The provider is looked up once, in the
 * constructor.
 */
package com.platform.account.security.repository;

import androidx.annotation.Nullable;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.account.security.bean.ManageLoginInfoBean;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.TrustedDeviceCode;
import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.platform.account.security.repository.remote.RemoteLoginSecurityDataSource;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

public class LoginSecurityRepository implements ILoginSecurityRepository {

    /**
     * Stays null if the component lookup threw; it is assigned only in the constructor.
     */
    @Nullable
    private ICoreProvider mProvider = null;

    /**
     * Package-private, so code outside this package reaches the repository only through
     * getInstance.
     */
    LoginSecurityRepository() {
        try {
            mProvider = BizAgent.getInstance().getProvider(ICoreProvider.class);
        } catch (ComponentException e) {
            // The error is logged and not rethrown, so construction still succeeds and token
            // lookups later fall back to "empty".
            AccountLogUtil.e(e);
        }
    }

    /**
     * Holder idiom: the JVM initialises SingletonInstance on the first call here, once and
     * thread-safely.
     */
    public static ILoginSecurityRepository getInstance() {
        return SingletonInstance.INSTANCE;
    }

    public static class SingletonInstance {
        private static final ILoginSecurityRepository INSTANCE = new LoginSecurityRepository();
    }

    /**
     * With no provider, the literal "empty" is sent in place of a token, so requests are still
     * made.
     */
    private String getSecondaryToken() {
        if (mProvider == null) {
            return "empty";
        }
        return mProvider.getAccessToken();
    }

    public AcApiResponse<BiometricBindingBean.Response> getBindingInfo(String bizType, String eventId) {
        RemoteLoginSecurityDataSource remoteDataSource = new RemoteLoginSecurityDataSource();
        return remoteDataSource.getBindingInfo(getSecondaryToken(), bizType, eventId);
    }

    /**
     * This parameter is called eventId in the interface; the value is passed on by position.
     */
    @Override
    public AcApiResponse<BiometricBean.Response> getBiometricList(boolean biometricState,boolean screenLockBioStateLocal, String bioType) {
        RemoteLoginSecurityDataSource remoteDataSource = new RemoteLoginSecurityDataSource();
        return remoteDataSource.getBiometricList(getSecondaryToken(), biometricState,screenLockBioStateLocal, bioType);
    }

    @Override
    public AcApiResponse<LoginRecordEntity> getLoginRecodeDetails(String id, String eventId) {
        RemoteLoginSecurityDataSource remoteDataSource = new RemoteLoginSecurityDataSource();
        return remoteDataSource.getLoginRecodeDetails(getSecondaryToken(), id, eventId);

    }

    @Override
    public AcApiResponse<ManageLoginInfoBean.GetLoginInfoResult> getLoginRecodeList(String eventId) {

        RemoteLoginSecurityDataSource remoteDataSource = new RemoteLoginSecurityDataSource();
        return remoteDataSource.getLoginRecodeList(getSecondaryToken(), eventId);
    }

    @Override
    public AcNetResponse<TrustedDeviceCode, Object> getTrustedDeviceCode(
            Map<String, String> hashMap,
            AcSourceInfo sourceInfo) {
        // No token is added here; the header map and source info go through unchanged.
        return new RemoteLoginSecurityDataSource().getTrustedDeviceCode(hashMap,sourceInfo);
    }

    @Override
    public AcApiResponse<BiometricVerifySDKBean.Response> getVerifyInfo(String eventId) {
        RemoteLoginSecurityDataSource remoteDataSource = new RemoteLoginSecurityDataSource();
        // No token is passed, unlike the other AcApiResponse calls.
        return remoteDataSource.getVerifyInfo(eventId);
    }

    public AcNetResponse<OnlineBean, Object> queryOnlineData(AcSourceInfo sourceInfo) {
        RemoteLoginSecurityDataSource remoteDataSource = new RemoteLoginSecurityDataSource();
        return remoteDataSource.queryOnlineData(sourceInfo);
    }

    @Override
    public AcNetResponse<AcServiceListResponse, Object> queryServiceList(Map<String, String> hashMap,
                                                                             String enCodeStr,
                                                                             AcSourceInfo sourceInfo) {
        RemoteLoginSecurityDataSource remoteDataSource = new RemoteLoginSecurityDataSource();
        // Arguments are forwarded unchanged; any encoding of enCodeStr happens in the remote
        // source.
        return remoteDataSource.queryServiceList(hashMap,enCodeStr,sourceInfo);
    }



    /**
     * The last parameter is called manageTrustedFlag in the interface; either way it is forwarded
     * as the final argument.
     */
    @Override
    public AcApiResponse<BiometricUpdateBean.Response> updateBiometricInfo(String bizType, String no,
                                                                           String operation,
                                                                           String timestamp,
                                                                           String randomStr,
                                                                           String sign,
                                                                           String eventId) {
        RemoteLoginSecurityDataSource remoteDataSource = new RemoteLoginSecurityDataSource();
        // The token goes first, and the other seven arguments keep the interface order.
        return remoteDataSource.updateBiometricInfo(getSecondaryToken(), bizType, no, operation, timestamp, randomStr, sign, eventId);
    }
}
