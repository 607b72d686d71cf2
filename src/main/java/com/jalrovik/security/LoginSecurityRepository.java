package com.jalrovik.security;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.dormefen.usercenter.account.userinfo.login.security.LoginStatus.LoginRecordEntity;
import com.dormefen.usercenter.account.userinfo.login.security.api.LoginSecurityApi;
import com.jalrovik.app.AppContext;
import com.jalrovik.network.BaseNetworkBound;
import com.jalrovik.resource.Resource;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.CoreNetworkResource;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle;
import com.platform.usercenter.data.TrustedDeviceCode;
import com.platform.usercenter.data.request.LoginRecodeDetialsParam;
import com.platform.usercenter.data.request.ManageLoginInfoBean;
import com.platform.usercenter.data.request.TrustedDeviceCodeRequest;

import javax.inject.Inject;

/**
 * Login-security requests of the signed-in account (login records, biometric bindings, trusted
 * device code), each sent with the account's secondary token and delivered as a LiveData of
 * Resource: loading first, then the data or the server's error.
 */
public class LoginSecurityRepository {

    private final LoginSecurityApi api;

    @Inject
    public LoginSecurityRepository(LoginSecurityApi api) {
        this.api = api;
    }

    /** The login records of the account. */
    public LiveData<Resource<ManageLoginInfoBean.GetLoginInfoResult>> getLoginInfo() {
        return load(() -> api.getLoginRecodeList(new ManageLoginInfoBean.Request(userToken())));
    }

    /** One login record, by the device id of the record. */
    public LiveData<Resource<LoginRecordEntity>> getLoginRecord(String uniqueId) {
        return load(() -> api.getLoginRecodeDetails(new LoginRecodeDetialsParam(userToken(), uniqueId)));
    }

    /** The binding data of a biometric key, by the verification ticket; appKey is not sent. */
    public LiveData<Resource<BiometricBindingBean.Response>> bindBiometric(String ticket, String appKey) {
        return load(() -> api.getBindingInfo(new BiometricBindingBean.Request(userToken(), ticket)));
    }

    /** The biometric and lock-screen switches of the account. */
    public LiveData<Resource<BiometricBean.Response>> queryBiometric(boolean isBiometricClear, boolean isLockScreenClear) {
        return load(() -> api.getBiometricList(new BiometricBean.Request(userToken(), isBiometricClear, isLockScreenClear)));
    }

    /** A code that signs in a new device from this trusted one. */
    public LiveData<Resource<TrustedDeviceCode>> getTrustedDeviceCode() {
        return load(() -> api.getTrustedDeviceCode(new TrustedDeviceCodeRequest(userToken())));
    }

    /** The configuration of the verification SDK for biometric operations. */
    public LiveData<Resource<BiometricVerifySDKBean.Response>> verifyBiometricSdk() {
        return load(() -> api.getVerifyInfo(new BiometricVerifySDKBean.Request()));
    }

    /** Opens or closes a biometric switch. */
    public LiveData<Resource<BiometricUpdateBean.Response>> updateBiometric(String switchType, String operateType,
            String iv, String encryptLicense, String encryptKey, String processToken) {
        return load(() -> api.updateBiometricInfo(new BiometricUpdateBean.Request(userToken(), switchType,
                operateType, iv, encryptLicense, encryptKey, processToken)));
    }

    interface Call<T> {
        LiveData<ApiResponse<CoreResponse<T>>> create();
    }

    static <T> LiveData<Resource<T>> load(@NonNull final Call<T> call) {
        return new BaseNetworkBound<>(new BaseProtocolNoTokenHandle<T>() {
            @Override
            public LiveData<CoreResponse<T>> createCall() {
                return new CoreNetworkResource<T>() {
                    @Override
                    protected LiveData<ApiResponse<CoreResponse<T>>> createCall() {
                        return call.create();
                    }
                }.asLiveData();
            }
        }).asLiveData();
    }

    static String userToken() {
        IAccountCoreProvider provider = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        String token = provider == null ? null : provider.getSecondaryToken(AppContext.context);
        return token == null ? "" : token;
    }
}
