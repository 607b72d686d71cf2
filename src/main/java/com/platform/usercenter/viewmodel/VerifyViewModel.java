/*
 * Exposes registration status checks, SMS-upload mobile checks and registration traffic checks as
 * LiveData backed by RegisterRepository. AccountRepository supplies the selectable account list
 * and records the chosen account. Checks go through RequestHelper keyed by concatenated arguments,
 * while getVerifySdkResult, getSelectAcList and selectAccount call the repositories directly.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.resource.Resource;
import com.jalrovik.repository.AccountRepository;
import com.jalrovik.repository.RegisterRepository;
import com.platform.usercenter.basic.core.mvvm.RequestHelper;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.SelectAcBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.CheckSmsUpMobileBean;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;

import java.util.List;

public class VerifyViewModel extends ViewModel {

    private final RegisterRepository repository;
    private final RequestHelper requestHelper;
    private final AccountRepository accountRepository;

    VerifyViewModel(RegisterRepository repository, AccountRepository accountRepository,
            RequestHelper requestHelper) {
        this.repository = repository;
        this.accountRepository = accountRepository;
        this.requestHelper = requestHelper;
    }

    public LiveData<Resource<CheckRegisterBean.RegisterStatus>>
            checkRegisterStatus(String userName, String domain, String content) {
        // domain is left out of the key, so two checks that differ only in domain share one key.
        return requestHelper.request(userName + content,
                repository.checkRegisterStatus(userName, domain, content));
    }

    public LiveData<Resource<CheckSmsUpMobileBean.CheckSmsUpMobileResult>>
            checkSmsUpMobile(String mobileNumber, String verifyCode) {
        return requestHelper.request(mobileNumber + verifyCode,
                repository.checkSmsUpMobile(mobileNumber, verifyCode));
    }

    public void selectAccount(String account) {
        // Returns nothing to the caller; the selection is handed to the repository only.
        accountRepository.selectAccount(account);
    }

    public LiveData<Resource<VerifySDKBean.Response>> getVerifySdkResult() {
        return repository.getVerifySdkResult();
    }

    public LiveData<List<SelectAcBean>> getSelectAcList() {
        return accountRepository.getSelectAcList();
    }

    public LiveData<Resource<CheckRegisterTrafficResponseBean>>
            checkRegisterTraffic(String account, String domain, String inputCode) {
        // The key joins account and inputCode without a separator, so account "a" with inputCode
        // "12" gives "a12"; domain is excluded.
        return requestHelper.request(account + inputCode,
                repository.checkRegisterTraffic(account, domain, inputCode));
    }

    public LiveData<Resource<CheckRegisterTrafficResponseBean>> checkRegisterTrafficWithCode(
            String account, String code, String userName, String token) {
        // Only account and userName form the key; code and token are passed to the repository but
        // are left out of it.
        return requestHelper.request(account + userName, repository
                .checkRegisterTrafficWithCode(account, code, userName, token));
    }

}
