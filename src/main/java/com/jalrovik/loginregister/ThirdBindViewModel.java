/*
 * View model for the third-party bind step: it holds a LiveData for bind check results, which
 * LoginRegisterTask kind 0 fills with postValue, and hands validation-code sending and its result
 * event to a SendValidCodeVMImpl.
 */
package com.jalrovik.loginregister;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import com.jalrovik.login.sendcode.SendValidCodeVM;
import com.jalrovik.login.sendcode.SendValidCodeVMImpl;
import com.platform.account.sign.util.SingleLiveEvent;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.sign.third.repository.AccountThirdBindRepo;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.third.bean.ThirdBindCheckResult;

public final class ThirdBindViewModel extends LoginRegisterViewModel implements SendValidCodeVM {

    public final AccountThirdBindRepo repository;
    public final MutableLiveData<ThirdBindCheckResult> thirdBindResult;
    public final SendValidCodeVMImpl bindController;

    public ThirdBindViewModel(Application application) {
        super(application);
        repository = new AccountThirdBindRepo();
        thirdBindResult = new MutableLiveData<>();
        // Built after super(application) has run, using the inherited chainController.
        bindController = new SendValidCodeVMImpl(chainController);
    }

    @Override
    public void sendValidCode(LoginRegisterSourceInfo sourceInfo, SendValidCodeBean param, boolean isResendCode) {
        bindController.sendValidCode(sourceInfo, param, isResendCode);
    }

    @Override
    public SingleLiveEvent<com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult> getSendResult() {
        // Returns the controller's own event, so observers see results of sends made through
        // sendValidCode.
        return bindController.sendResult;
    }

    @Override
    public void onCleared() {
        // Cancels the controller's send timer when the view model is cleared.
        bindController.cancelSendTimer();
    }
}
