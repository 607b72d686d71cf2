/*
 * Adds validation-code sending to the login and register view model. Each call is handed to a
 * controller that shares the inherited chain repository, and the controller holds the send result
 * event. Resetting results also gives the controller a fresh event, and clearing the view model
 * clears the controller.
 */
package com.jalrovik.signin4;

import android.app.Application;

import com.platform.account.sign.util.SingleLiveEvent;
import com.jalrovik.login.sendcode.SendValidCodeVM;
import com.jalrovik.login.sendcode.SendValidCodeVMImpl;
import com.platform.account.sign.chain.sendvalidcode.bean.SendCodeResult;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeBean;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeRequestResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

/**
 * 验证码处理v模型
 */
public final class LoginRegisterSendCodeViewModel extends LoginRegisterViewModel implements SendValidCodeVM {

    public final SingleLiveEvent<SendCodeResult> sendCodeLiveData = new SingleLiveEvent<>();

    public final SendValidCodeVMImpl sendCodeController;

    public SendValidCodeRequestResult requestResult;

    public String target, codeType;

    public LoginRegisterSendCodeViewModel(Application application) {
        super(application);
        // Built in the constructor because it needs chainController from the superclass, which is
        // set before this line.
        sendCodeController = new SendValidCodeVMImpl(chainController);
    }

    @Override
    public final void sendValidCode(LoginRegisterSourceInfo sourceInfo, SendValidCodeBean sendBean, boolean reSend) {
        sendCodeController.sendValidCode(sourceInfo, sendBean, reSend);
    }

    @Override
    public final SingleLiveEvent getSendResult() {
        // Returns whichever event object the controller holds now. After resetResults it is a new
        // one, so observers must fetch and observe it again.
        return sendCodeController.sendResult;
    }


    @Override
    public final void resetResults() {
        super.resetResults();
        // Replacing the event rather than clearing it keeps an old pending result from reaching
        // observers after a reset.
        sendCodeController.sendResult = new SingleLiveEvent<>();
    }

    @Override
    public final void onCleared() {
        // Clearing here only clears the controller.
        sendCodeController.onCleared();
    }

}
