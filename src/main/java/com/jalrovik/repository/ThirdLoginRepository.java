package com.jalrovik.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.jalrovik.storage.PreferenceUtil;
import com.jalrovik.adapter.CallAdapterFactories;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.userinfo.data.BindBean;
import com.platform.account.userinfo.data.ErrorData;
import com.platform.usercenter.api.ThirdApiService;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckAndLoginBean;
import com.platform.usercenter.third.bean.CheckBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.CheckRegisterBean;
import com.platform.usercenter.third.bean.CheckRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.SendBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.SendLoginValidateCodeBean;
import com.platform.usercenter.third.bean.SendRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.SetPasswordBean;
import com.platform.usercenter.third.bean.ValidatePasswordBean;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.ThirdUpgradeLoginBean;
import com.platform.usercenter.third.data.request.BindLoginParam;
import com.platform.usercenter.third.data.request.LoginParam;

/**
 * The steps of the old third-party sign-in flow against {@link ThirdApiService}. Every step after
 * the login sends the process token of the previous one, kept in the account preferences under
 * "processToken". Where the server answers an error with error data, the error resource carries
 * that data in its response object.
 */
public class ThirdLoginRepository {

    private static volatile ThirdLoginRepository instance;

    private ThirdApiService api;

    public static ThirdLoginRepository getInstance() {
        if (instance == null) {
            synchronized (ThirdLoginRepository.class) {
                if (instance == null) {
                    instance = new ThirdLoginRepository();
                }
            }
        }
        return instance;
    }

    public LiveData<Resource<ThirdLoginResp>> thirdLogin(LoginParam param) {
        return fromCoreAndError(api().thirdLogin(param), errorData -> {
            ThirdLoginResp resp = new ThirdLoginResp();
            resp.errorData = errorData;
            return resp;
        });
    }

    public LiveData<Resource<ThirdUpgradeLoginBean.Response>> upgradeLogin(String ticketNo) {
        return fromCore(api().upgradeLogin(new ThirdUpgradeLoginBean.Request(ticketNo)));
    }

    public LiveData<Resource<BindBean.Response>> bindAccount(String userToken, String thirdPartyToken,
            String thirdPartyType, String thirdPartyId, String bindConfirm) {
        return fromCoreAndError(api().bind(new BindBean.Request(userToken, thirdPartyToken, thirdPartyType,
                thirdPartyId, bindConfirm)), errorData -> {
            BindBean.Response resp = new BindBean.Response();
            resp.setErrorData(errorData);
            return resp;
        });
    }

    public LiveData<Resource<BindMobileAndLoginBean.Response>> bindMobileAndLogin(boolean forceUpgrade) {
        return fromCoreAndError(api().bindAndLogin(new BindMobileAndLoginBean.Request(processToken(), forceUpgrade)),
                errorData -> {
                    BindMobileAndLoginBean.Response resp = new BindMobileAndLoginBean.Response();
                    resp.errorData = errorData;
                    return resp;
                });
    }

    public LiveData<Resource<ThirdBindLoginResp>> bindLogin(BindLoginParam param) {
        return fromCoreAndError(api().bindLoginNew(param), (ErrorData errorData) -> {
            ThirdBindLoginResp resp = new ThirdBindLoginResp();
            resp.errorData = errorData;
            return resp;
        });
    }

    public LiveData<Resource<CheckAndLoginBean.Response>> checkAndLogin(String processToken) {
        return fromCoreAndError(api().checkAndLogin(new CheckAndLoginBean.Request(processToken)), errorData -> null);
    }

    public LiveData<Resource<CheckBindMobileValidateCodeBean.Response>> checkBindMobileValidateCode(String mobile,
            String countryCallingCode, String validateCode) {
        return fromCore(api().checkBindCode(new CheckBindMobileValidateCodeBean.Request(processToken(), mobile,
                countryCallingCode, validateCode)));
    }

    public LiveData<Resource<CheckValidateCodeAndUserstatusBean.Response>> checkValidateCodeAndUserStatus(String validateCode) {
        return fromCoreAndError(api().checkLoginCode(new CheckValidateCodeAndUserstatusBean.Request(processToken(), validateCode)),
                errorData -> {
                    CheckValidateCodeAndUserstatusBean.Response resp = new CheckValidateCodeAndUserstatusBean.Response();
                    resp.errorData = errorData;
                    return resp;
                });
    }

    public LiveData<Resource<ValidatePasswordBean.Response>> validatePassword(String password) {
        return fromCore(api().checkPwd(new ValidatePasswordBean.Request(processToken(), password)));
    }

    public LiveData<Resource<CheckRegisterBean.Response>> checkRegister(String account, String countryCallingCode,
            String captcha) {
        return fromCoreAndError(api().checkRegister(new CheckRegisterBean.Request(processToken(), account,
                countryCallingCode, captcha)), errorData -> {
            CheckRegisterBean.Response resp = new CheckRegisterBean.Response();
            resp.setCaptcha(errorData.captcha);
            return resp;
        });
    }

    public LiveData<Resource<CheckRegisterValidateCodeBean.Response>> checkRegisterValidateCode(String validateCode) {
        return fromCore(api().checkRegisterCode(new CheckRegisterValidateCodeBean.Request(processToken(), validateCode)));
    }

    public LiveData<Resource<SendBindMobileValidateCodeBean.Response>> sendBindMobileValidateCode(String mobile,
            String countryCallingCode, String type) {
        return fromCoreAndError(api().sendCodeBind(new SendBindMobileValidateCodeBean.Request(processToken(), mobile,
                countryCallingCode, type)), errorData -> {
            SendBindMobileValidateCodeBean.Response resp = new SendBindMobileValidateCodeBean.Response();
            resp.errorData = errorData;
            return resp;
        });
    }

    public LiveData<Resource<SendLoginValidateCodeBean.Response>> sendLoginValidateCode(String type) {
        return fromCore(api().sendLoginCode(new SendLoginValidateCodeBean.Request(processToken(), type)));
    }

    public LiveData<Resource<SendRegisterValidateCodeBean.Response>> sendRegisterValidateCode(String type) {
        return fromCore(api().sendRegisterCode(new SendRegisterValidateCodeBean.Request(processToken(), type)));
    }

    public LiveData<Resource<SetPasswordBean.Response>> setPassword(String password) {
        return fromCore(api().setPwd(new SetPasswordBean.Request(processToken(), password)));
    }

    private static String processToken() {
        return PreferenceUtil.getString(AppContext.context, "processToken");
    }

    private synchronized ThirdApiService api() {
        if (api == null) {
            api = UCNetworkManager.getInstance().getRetrofit().newBuilder()
                    .addCallAdapterFactory(CallAdapterFactories.create()).build().create(ThirdApiService.class);
        }
        return api;
    }

    private static <T> LiveData<Resource<T>> fromCore(LiveData<ApiResponse<CoreResponse<T>>> source) {
        return Transformations.map(source, response -> {
            if (!response.isSuccessful() || response.getBody() == null) {
                return Resource.error(response.getCode(), response.getErrorMessage());
            }
            CoreResponse<T> body = response.getBody();
            if (body.isSuccess()) {
                return Resource.success(body.getData());
            }
            if (body.getError() != null) {
                return Resource.error(body.getError().getCode(), body.getError().getMessage(), body.getData());
            }
            return Resource.error(body.getCode(), body.getMessage(), body.getData());
        });
    }

    private static <T, E> LiveData<Resource<T>> fromCoreAndError(
            LiveData<ApiResponse<CoreResponseAndError<T, E>>> source, ErrorMapper<T, E> mapper) {
        return Transformations.map(source, response -> {
            if (!response.isSuccessful() || response.getBody() == null) {
                return Resource.error(response.getCode(), response.getErrorMessage());
            }
            CoreResponseAndError<T, E> body = response.getBody();
            if (body.isSuccess()) {
                return Resource.success(body.getData());
            }
            CoreResponseAndError.ErrorResp<E> error = body.getError();
            if (error == null) {
                return Resource.error(body.getCode(), body.getMessage(), body.getData());
            }
            T data = error.getErrorData() != null ? mapper.toData(error.getErrorData()) : body.getData();
            return Resource.error(error.getCode(), error.getMessage(), data);
        });
    }

    private interface ErrorMapper<T, E> {
        T toData(E errorData);
    }
}
