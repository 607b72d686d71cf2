/*
 * Wraps ThirdRepository's third-party login query, login-code check and send, password setup with
 * login, and account binding as LiveData. Most calls pass through RequestHelper with a key built
 * by concatenating their arguments without separators; setPasswordAndLogin instead returns the
 * repository's LiveData directly.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.resource.Resource;
import com.jalrovik.repository.ThirdRepository;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.SendCodeResponse;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.third.bean.request.SetPwdAndLoginParam;

public class ThirdAccountViewModel extends ViewModel {

    private final ThirdRepository repository;
    private final RequestHelper requestHelper;

    ThirdAccountViewModel(ThirdRepository repository, RequestHelper requestHelper) {
        this.repository = repository;
        this.requestHelper = requestHelper;
    }

    public LiveData<Resource<UserInfo>> queryThirdLogin(boolean realTime, String token) {
        // realTime becomes "true" or "false" ahead of the token, so true with token "abc" gives
        // the key "trueabc".
        return requestHelper.request(realTime + token,
                repository.queryThirdLogin(realTime, token));
    }

    public LiveData<Resource<ThirdCheckLoginCodeResponse.Data>>
            checkLoginCode(String account, String verifyCode) {
        return requestHelper.request(account + verifyCode,
                repository.checkLoginCode(account, verifyCode));
    }

    public LiveData<Resource<SendCodeResponse.Data>> sendLoginCode(String account, String code) {
        return requestHelper.request(account + code,
                repository.sendLoginCode(account, code));
    }

    public LiveData<Resource<LoginResult>> setPasswordAndLogin(SetPwdAndLoginParam param) {
        // The only method here that bypasses requestHelper.
        return repository.setPwdAndLogin(param);
    }

    public LiveData<Resource<TrafficThirdBindResponse>>
            bindThirdAccount(String inputCode, String sourceId, String accountType) {
        // All three arguments are joined unseparated; for example "12", "s" and "t" give "12st".
        return requestHelper.request(inputCode + sourceId + accountType,
                repository.bindThirdAccount(inputCode, sourceId, accountType));
    }
}
