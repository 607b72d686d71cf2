/*
 * Receives the chain's events on the main thread: start with its parameters, resume, and finish
 * with the error value and a presenter tag, which is empty on success or when no presenter is
 * named.
 */
package com.platform.account.sign.chain.component;

import androidx.annotation.MainThread;

import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;

public interface ChainResultCallBack {

    @MainThread
    void onFinish(LoginRegisterCommViewModel loginViewModel, LoginRegisterChainError loginRegisterChainError
    , String currentPresenterTag);

    @MainThread
    void onStart(ILoginRegisterStartParam startParam, LoginRegisterCommViewModel loginViewModel);

    @MainThread
    void onResume(LoginRegisterCommViewModel loginViewModel);
}
