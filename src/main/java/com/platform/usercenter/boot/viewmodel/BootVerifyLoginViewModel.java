/*
 * A stateless ViewModel for the boot verify-code login flow. Each public method passes its
 * arguments unchanged to one of three injected repositories and returns that repository's LiveData
 * of Resource. Callers observe the returned LiveData to get the outcome, and they decide the order
 * in which the methods are called.
 */
package com.platform.usercenter.boot.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.LoginRepository;
import com.jalrovik.repository.PasswordRepository;
import com.jalrovik.repository.RegisterRepository;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;

public class BootVerifyLoginViewModel extends ViewModel {

    private final LoginRepository loginRepository;
    private final PasswordRepository passwordRepository;
    private final RegisterRepository registerRepository;

    /**
     * This constructor is package-private, so only code in this package can create instances. Each
     * forwarding method calls into one of these three repositories, so a missing repository shows
     * up only when its methods are called.
     */
    BootVerifyLoginViewModel(LoginRepository loginRepository, PasswordRepository passwordRepository,
                             RegisterRepository registerRepository) {
        this.loginRepository = loginRepository;
        this.passwordRepository = passwordRepository;
        this.registerRepository = registerRepository;
    }

    public LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(String countryCode, String userName, String password) {
        // The fixed source tag "bootAccountLogin" is supplied here as the fourth argument, so
        // callers pass only the country code, user name and password.
        return loginRepository.checkRegisterStatus(countryCode, userName, password, "bootAccountLogin");
    }

    public LiveData<Resource<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>> sendRegisterVerifyCode(String countryCode, String userName) {
        return registerRepository.sendRegisterVerifyCode(countryCode, userName);
    }

    public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>> sendVerifyCodeLogin(String countryCode, String userName) {
        return passwordRepository.sendVerifyCodeLogin(countryCode, userName);
    }

    public LiveData<Resource<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>> verifyRegisterVerifyCode(String registerToken, String code) {
        return registerRepository.verifyRegisterCode(registerToken, code);
    }

    /**
     * A country code and a separate country value are both passed through, along with the new and
     * the old verify code, in the order the repository's method takes them.
     */
    public LiveData<Resource<UserInfo>> loginWithVerifyCode(String countryCode, String userName,
                                                            String verifyCode, String country, String oldVerifyCode) {
        return passwordRepository.loginWithVerifyCode(countryCode, userName, verifyCode, country, oldVerifyCode);
    }

}
