/*
 * Gives the login-security screens their data as LiveData, taken from two sources. Biometric
 * binding, query and update calls, the trusted device code and the biometric SDK check go straight
 * to LoginSecurityRepository. URL lookup, the screen-binding check, verify info, parameter
 * encryption and storing or deleting biometric bind data go to an IAccountProvider fetched once
 * from HtClient's component service. The provider's LiveData calls return JSON string resources,
 * which static converters turn into typed beans while keeping the status, code and message.
 * urlResult runs only when a value is written to inputData.
 */
package com.dormefen.usercenter.account.userinfo.login.security.viewmodel;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.jalrovik.security.LoginSecurityRepository;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.TrustedDeviceCode;
import com.platform.account.security.bean.BiometricBean;
import com.platform.account.security.bean.BiometricBindingBean;
import com.platform.account.security.bean.BiometricUpdateBean;
import com.platform.account.security.bean.BiometricVerifySDKBean;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.usercenter.provider.ComponentException;

public class LoginSecurityViewModel extends ViewModel {

    private final LoginSecurityRepository repository;
    /**
     * Looked up once in the constructor; if the lookup throws ComponentException the error is only
     * logged and the field is left unassigned.
     */
    private IAccountProvider accountProvider;

    /**
     * Fires whenever inputData changes; because of switchMap, a new input drops the getUrl source
     * of the previous input.
     */
    public LiveData<Resource<GetUrlResultBean>> urlResult;
    private final SingleLiveEvent<String> msgData = new SingleLiveEvent<>();
    public MutableLiveData<ProgressBean> progressData = new MutableLiveData<>();

    /**
     * Writing a value here is the only way to start a URL lookup; the string is passed unchanged
     * to accountProvider.getUrl.
     */
    public MutableLiveData<String> inputData = new MutableLiveData<>();

    public boolean shouldRetry;

    public LoginSecurityViewModel(LoginSecurityRepository repository) {
        this.repository = repository;
        try {
            accountProvider = HtClient.get().getComponentService().getProvider(IAccountProvider.class);
        } catch (ComponentException e) {
            Logger2.printError(e);
        }
        // The inner switchMap maps each input to the provider's getUrl LiveData, and the outer one
        // maps each Resource<String> it emits through convertUrlResult. For example, setting
        // inputData to a key that emits loading and then success JSON makes urlResult emit
        // loading(null) and then success(parsed bean). Like any switchMap, nothing runs until
        // urlResult has an active observer.
        urlResult = Transformations.switchMap(Transformations.switchMap(inputData, new Function<String, LiveData<Resource<String>>>() {
            @Override
            public LiveData<Resource<String>> apply(String input) {
                return accountProvider.getUrl(input);
            }
        }), LoginSecurityViewModel::convertUrlResult);
    }

    /**
     * Builds a fresh LiveData for each incoming resource and fills it with postValue, so the value
     * arrives on the main thread after a delay. Error keeps code and message but drops data; a
     * status matching none of the four checks gives a LiveData that never emits.
     */
    private static LiveData convertUrlResult(Resource<String> resource) {
        MutableLiveData<Resource<GetUrlResultBean>> resultData = new MutableLiveData<>();
        if (Resource.isSuccess(resource.status)) {
            // The raw data is cast to String and parsed by JsonUtils into a GetUrlResultBean.
            GetUrlResultBean data = JsonUtils.stringToClass((String) resource.data, GetUrlResultBean.class);
            resultData.postValue(Resource.success(data));
        } else if (Resource.isError(resource.status)) {
            resultData.postValue(Resource.error(resource.code, resource.message, null));
        } else if (Resource.isLoading(resource.status)) {
            resultData.postValue(Resource.loading(null));
        } else if (Resource.isCancel(resource.status)) {
            resultData.postValue(Resource.cancel(null));
        }
        return resultData;
    }

    /**
     * Each call builds a new chain from needScreen(ticket), so callers must observe the LiveData
     * returned by this call rather than keep an older one.
     */
    public LiveData<Resource<CheckBindScreenPassBean>> queryCheckBindScreen(String ticket) {
        return Transformations.switchMap(accountProvider.needScreen(ticket), LoginSecurityViewModel::convertCheckBindResult);
    }

    /**
     * Synchronous, unlike the other provider calls: the provider's result array is returned as it
     * is.
     */
    public String[] encryptParams(byte[] secret, String json) {
        return accountProvider.createEncryptInfo(secret, json);
    }

    public LiveData<Resource<VerifySDKBean.Response>> verifySdk() {
        return Transformations.switchMap(accountProvider.getVerifyInfo(),LoginSecurityViewModel::convertVerifyResult);
    }


    /**
     * Same status mapping as convertUrlResult, but parses success data into
     * CheckBindScreenPassBean.
     */
    private static LiveData convertCheckBindResult(Resource<String> resource) {
        MutableLiveData<Resource<CheckBindScreenPassBean>> resultData = new MutableLiveData<>();
        if (Resource.isSuccess(resource.status)) {
            CheckBindScreenPassBean data = JsonUtils.stringToClass((String) resource.data, CheckBindScreenPassBean.class);
            resultData.postValue(Resource.success(data));
        } else if (Resource.isError(resource.status)) {
            resultData.postValue(Resource.error(resource.code, resource.message, null));
        } else if (Resource.isLoading(resource.status)) {
            resultData.postValue(Resource.loading(null));
        } else if (Resource.isCancel(resource.status)) {
            resultData.postValue(Resource.cancel(null));
        }
        return resultData;
    }

    /**
     * Same status mapping again, parsing success data into VerifySDKBean.Response.
     */
    private static LiveData convertVerifyResult(Resource<String> resource) {
        MutableLiveData<Resource<VerifySDKBean.Response>> resultData = new MutableLiveData<>();
        if (Resource.isSuccess(resource.status)) {
            VerifySDKBean.Response data = JsonUtils.stringToClass((String) resource.data, VerifySDKBean.Response.class);
            resultData.postValue(Resource.success(data));
        } else if (Resource.isError(resource.status)) {
            resultData.postValue(Resource.error(resource.code, resource.message, null));
        } else if (Resource.isLoading(resource.status)) {
            resultData.postValue(Resource.loading(null));
        } else if (Resource.isCancel(resource.status)) {
            resultData.postValue(Resource.cancel(null));
        }
        return resultData;
    }


    /**
     * This and the next three methods pass straight through to the repository and add no
     * conversion.
     */
    public LiveData<Resource<BiometricBindingBean.Response>> bindBiometric(String publicKey, String biometricId) {
        return repository.bindBiometric(publicKey, biometricId);
    }

    public LiveData<Resource<BiometricBean.Response>> queryBiometric(boolean isFingerprint, boolean isForceInquiry) {
        return repository.queryBiometric(isFingerprint, isForceInquiry);
    }

    public LiveData<Resource<TrustedDeviceCode>> getTrustedDeviceCode() {
        return repository.getTrustedDeviceCode();
    }


    public LiveData<Resource<BiometricVerifySDKBean.Response>> verifyBiometricSdk() {
        return repository.verifyBiometricSdk();
    }


    /**
     * 保存账号相关信息
     */
    public void saveLoginInfo(String token, String info) {
        accountProvider.deleteBiometricBind(token, info);
    }

    /**
     * 保存生物识别相关的密钥信息
     */
    public void saveSecret(String userKey, byte[] pwd, String privateKey, String publicToken) {
        // The key material goes only to the provider; the view model keeps none of it.
        accountProvider.saveBiometricBind(userKey, pwd, privateKey, publicToken);
    }

    /**
     * Every argument is a String, including isForceInquiry, which queryBiometric takes as a
     * boolean.
     */
    public LiveData<Resource<BiometricUpdateBean.Response>> updateBiometric(
            String biometricId, String publicKey, String biometricType, String osName, String signType, String isForceInquiry) {
        return repository.updateBiometric(biometricId, publicKey, biometricType, osName, signType, isForceInquiry);
    }

}
