/*
 * Exposes password login for the boot flow as LiveData streams of Resource results. Each method
 * forwards straight to a repository and keeps no state. The register-status check goes to
 * LoginRepository, and both login variants go to PasswordRepository.
 */
package com.platform.usercenter.boot.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.LoginRepository;
import com.jalrovik.repository.PasswordRepository;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckRegisterBean;

public class BootPasswordLoginViewModel extends ViewModel {

    private final LoginRepository loginRepository;
    private final PasswordRepository passwordRepository;

    /**
     * Package-private, so only code in this package can construct it with its two repositories.
     */
    BootPasswordLoginViewModel(LoginRepository loginRepository, PasswordRepository passwordRepository) {
        this.loginRepository = loginRepository;
        this.passwordRepository = passwordRepository;
    }

    public LiveData<Resource<CheckRegisterBean.RegisterStatus>> checkRegisterStatus(String countryCode, String userName, String password) {
        // The fixed "bootAccountLogin" string is always passed as the fourth argument, so callers
        // supply only the credentials.
        return loginRepository.checkRegisterStatus(countryCode, userName, password, "bootAccountLogin");
    }

    /**
     * Same as loginWithPassword with an added country argument; both forward oldPassword to the
     * repository unchanged.
     */
    public LiveData<Resource<UserInfo>> loginWithPasswordAndCountry(String countryCode, String userName,
                                                                    String password, String country, String oldPassword) {
        return passwordRepository.loginWithPasswordAndCountry(countryCode, userName,
                password, country, oldPassword);
    }

    public LiveData<Resource<UserInfo>> loginWithPassword(String countryCode, String userName, String password,
                                                          String oldPassword) {
        return passwordRepository.loginWithPassword(countryCode, userName, password, oldPassword);
    }

}
