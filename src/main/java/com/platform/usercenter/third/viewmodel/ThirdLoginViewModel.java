/*
 * Passes each third-party login, binding, validation-code and password step to a
 * ThirdLoginRepository and hands back its LiveData of Resource for the caller to observe. Besides
 * progressData, the only state kept is a static AuthorizedBean, which is shared by all instances
 * and outlives any one of them. loginWithThirdAccount stores that bean and the access token before
 * it starts the login request. clearProcessTokens resets the stored process tokens, and
 * getProcessProvider looks up a routed provider. Instances are built by
 * ThirdAccountViewModel.Factory in the same package, through the package-private constructor.
 */
package com.platform.usercenter.third.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.repository.ThirdLoginRepository;
import com.jalrovik.config.AuthConfig;
import com.jalrovik.co.ThirdPartyConfig;
import com.jalrovik.app.AppContext;
import com.jalrovik.resource.Resource;
import com.jalrovik.prefs.PreferenceUtils;
import com.platform.usercenter.account.third.data.AuthorizedBean;
import com.platform.usercenter.api.IProcessProvider;
import com.platform.usercenter.data.ProgressBean;
import com.platform.account.userinfo.data.BindBean;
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
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

public class ThirdLoginViewModel extends ViewModel {

    /**
     * 进度条状态
     */
    public MutableLiveData<ProgressBean> progressData = new MutableLiveData<>();
    /**
     * 从第三方拉取的参数
     */
    public static AuthorizedBean authorizedBean;

    /**
     * Set once in the constructor and used by every request method.
     */
    private ThirdLoginRepository repository;


    ThirdLoginViewModel(ThirdLoginRepository repository) {
        this.repository = repository;
    }

    /**
     * Returns the bean from the last setAuthorizedBean or loginWithThirdAccount call on any
     * instance, or null if neither has run.
     */
    public static AuthorizedBean getAuthorizedBean() {
        return authorizedBean;
    }

    public static void setAuthorizedBean(AuthorizedBean authorizedBean) {
        ThirdLoginViewModel.authorizedBean = authorizedBean;
    }

    public LiveData<Resource<ThirdLoginResp>> loginWithThirdAccount(AuthorizedBean authorizedBean) {
        // The access token is written to a static config field and stored in the preferences under
        // a fixed key, replacing the last one; a null bean throws here before anything else is
        // saved.
        AuthConfig.accessTokenKey = authorizedBean.getAccessToken();
        // Stored statically, so later steps can reach this bean through getAuthorizedBean without
        // a reference to this instance.
        setAuthorizedBean(authorizedBean);
        PreferenceUtils.putPreference(AppContext.context, "accessToken", authorizedBean.getAccessToken());
        // The empty string fills the fourth constructor argument; the third-party type comes from
        // ThirdPartyConfig.
        LoginParam loginParam = new LoginParam(authorizedBean.getAccessToken(), ThirdPartyConfig.currentType, authorizedBean.getId(), "", authorizedBean.getBirthday());
        // The token and bean are saved before the request runs, so they stay saved whether or not
        // the login succeeds.
        return repository.thirdLogin(loginParam);
    }


    /**
     * 升级登录
     */
    public LiveData<Resource<ThirdUpgradeLoginBean.Response>> upgradeLogin(String type) {
        return repository.upgradeLogin(type);
    }

    /**
     * 增加绑定账号
     */
    public LiveData<Resource<BindBean.Response>> bindAccount(String type, String tokenType, String account, String userEnter, String processToken) {
        // All five strings go to the repository unchanged; processToken is supplied by the caller
        // rather than read from preferences here.
        return repository.bindAccount(type, tokenType, account, userEnter, processToken);
    }

    /**
     * 绑定手机号并登录
     */
    public LiveData<Resource<BindMobileAndLoginBean.Response>> bindMobileAndLogin(boolean forceUpgrade) {
        // Only the forceUpgrade flag is passed; this method adds no other input of its own.
        return repository.bindMobileAndLogin(forceUpgrade);
    }

    /**
     * 绑定账号后登录
     */
    public LiveData<Resource<ThirdBindLoginResp>> bindLogin(BindLoginParam loginParam) {
        return repository.bindLogin(loginParam);
    }

    /**
     * 校验并登录
     */
    public LiveData<Resource<CheckAndLoginBean.Response>> checkAndLogin(String nameOrUic) {
        return repository.checkAndLogin(nameOrUic);
    }

    /**
     * 校验绑定手机验证码
     */
    public LiveData<Resource<CheckBindMobileValidateCodeBean.Response>> checkBindMobileValidateCode(String mobile, String position, String validateCode) {
        return repository.checkBindMobileValidateCode(mobile, position, validateCode);
    }

    /**
     * 校验验证码及用户状态
     */
    public LiveData<Resource<CheckValidateCodeAndUserstatusBean.Response>> checkValidateCodeAndUserStatus(String validateCode) {
        return repository.checkValidateCodeAndUserStatus(validateCode);
    }

    /**
     * 校验密码
     */
    public LiveData<Resource<ValidatePasswordBean.Response>> validatePassword(String password) {
        return repository.validatePassword(password);
    }

    /**
     * 检查是否注册
     */
    public LiveData<Resource<CheckRegisterBean.Response>> checkRegister(String regName, String sourceUic, String destUic) {
        return repository.checkRegister(regName, sourceUic, destUic);
    }

    /**
     * 校验注册验证码
     */
    public LiveData<Resource<CheckRegisterValidateCodeBean.Response>> checkRegisterValidateCode(String validateCode) {
        return repository.checkRegisterValidateCode(validateCode);
    }

    /***
     * 清理processToken
     */
    public void clearProcessTokens() {
        // Each key is overwritten with an empty string rather than removed. The processToken field
        // of ThirdAccountViewModel is not touched, so it still holds its last value.
        PreferenceUtils.putPreference(AppContext.context, "processToken", "");
        PreferenceUtils.putPreference(AppContext.context, "processToken_code", "");
        PreferenceUtils.putPreference(AppContext.context, "unstatus_processToken", "");
    }

    public IProcessProvider getProcessProvider() {
        // Resolves the "/account/process_static_provider" route and calls navigation() to get the
        // provider object, then reports the lookup to the injector with fixed "Account", "Login"
        // and "ThirdLoginViewModel" tags.
        Postcard postcard = ARouter.getInstance().build("/account/process_static_provider");
        Object object = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Login", "ThirdLoginViewModel", false);
        // A result that is not an IProcessProvider, including null, yields null, so callers must
        // check for null.
        if (object instanceof IProcessProvider) {
            return (IProcessProvider) object;
        }
        return null;
    }

    /**
     * The arguments go to the repository in the same order: position, type, then mobile.
     */
    public LiveData<Resource<SendBindMobileValidateCodeBean.Response>> sendBindMobileValidateCode(
            String position, String type, String mobile) {
        return repository.sendBindMobileValidateCode(position, type, mobile);
    }

    public LiveData<Resource<SendLoginValidateCodeBean.Response>> sendLoginValidateCode(String position) {
        return repository.sendLoginValidateCode(position);
    }

    public LiveData<Resource<SendRegisterValidateCodeBean.Response>> sendRegisterValidateCode(String mobile) {
        return repository.sendRegisterValidateCode(mobile);
    }

    /**
     * The password is forwarded as given; no check is made here.
     */
    public LiveData<Resource<SetPasswordBean.Response>> setPassword(String password) {
        return repository.setPassword(password);
    }
}
