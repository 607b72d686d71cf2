/*
 * Passes account-upgrade calls straight to UpgradeRepository and returns its LiveData unchanged:
 * sending a login code, verifying the upgrade password or validation code, and completing the
 * upgrade login. The class keeps no request keys or state of its own, and its public constructor
 * takes the repository as its only dependency.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.resource.Resource;
import com.jalrovik.repository.UpgradeRepository;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.VerifyUpgradePasswordBean;
import com.platform.usercenter.data.VerifyUpgradeValidateCodeBean;
import com.platform.usercenter.data.request.SendVerifyCodeLoginBean;

public class UpgradeViewModel extends ViewModel {
    private final UpgradeRepository repository;

    public UpgradeViewModel(UpgradeRepository repository) {
        this.repository = repository;
    }

    public LiveData<Resource<SendVerifyCodeLoginBean.SendVerifyCodeLoginResult>>
            sendVerifyCodeLogin(String account, String scene) {
        return repository.sendVerifyCodeLogin(account, scene);
    }

    /**
     * Both tokens go to the repository unchanged; nothing here checks them.
     */
    public LiveData<Resource<UserInfo>> loginUpgrade(String upgradeToken, String token) {
        return repository.loginUpgrade(upgradeToken, token);
    }

    public LiveData<Resource<VerifyUpgradePasswordBean.Response>> verifyUpgradePassword(String upgradeToken, String token) {
        return repository.verifyUpgradePassword(upgradeToken, token);
    }

    public LiveData<Resource<VerifyUpgradeValidateCodeBean.Response>>
            verifyUpgradeValidateCode(String account, String token) {
        return repository.verifyUpgradeValidateCode(account, token);
    }
}
