/*
 * Specializes the chain for login and registration steps that run on a fragment. It records the
 * current step on the view model and reports each step's start and end to the login trace. start
 * stores the cast start parameter on the view model before any step runs, and the trace hooks read
 * it from there. Finish, start and resume are passed to an optional ChainListener, and a
 * DestroyObserver on the fragment lifecycle ends a running chain when the fragment is destroyed.
 */
package com.jalrovik.loginchain;

import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.login.LoginLogger;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.sign.chain.component.IChainStartParam;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.ArrayList;

public final class ChainHelper extends BaseViewProcessChain<PasskeyContext, LoginRegisterViewModel> {
    public final ChainListener listener;

    /**
     * context.fragment must be non-null, because its lifecycle gets the DestroyObserver during
     * construction.
     */
    public ChainHelper(PasskeyContext context, LoginRegisterViewModel viewModel, ArrayList<ProcessHandler<PasskeyContext, LoginRegisterViewModel>> handlers, ChainListener chainListener) {
        super(context, viewModel, handlers);
        this.listener = chainListener;
        context.fragment.getLifecycle().addObserver(new DestroyObserver(this,context, viewModel));
    }

    /**
     * Results are reset before the listener is told, both on a normal finish and on the destroy
     * cancel from DestroyObserver; handlerName is empty on success.
     */
    @Override
    public final void onChainFinish(LoginRegisterViewModel viewModel, LoginRegisterChainError chainError, String handlerName) {
        viewModel.resetResults();
        ChainListener chainListener = this.listener;
        if (chainListener != null) {
            chainListener.onChainFinish(viewModel, chainError, handlerName);
        }
    }

    /**
     * Recording the index lets DestroyObserver tell a running chain from an idle one by comparing
     * step with -1.
     */
    @Override
    public final void doHandle(int i, LoginRegisterViewModel loginRegisterViewModel) {
        loginRegisterViewModel.step = i;
        super.doHandle(i, loginRegisterViewModel);
    }

    /**
     * Unlike the trace hooks, this one accepts a missing startParam and logs that fact instead.
     */
    @Override
    public final void onResume(LoginRegisterViewModel loginViewModel) {
        ILoginRegisterStartParam loginRegisterStartParam = loginViewModel.startParam;
        if (loginRegisterStartParam != null) {
            LoginLogger.logWithParam("LoginRegisterProcessChain", loginRegisterStartParam, "onResume chain");
        } else {
            LoginLogger.logMessage("LoginRegisterProcessChain", "loginViewModel.getStartParam() == null");
        }
        ChainListener chainListener = this.listener;
        if (chainListener != null) {
            chainListener.onResume(loginViewModel);
        }
    }

    @Override
    public final void onStart(IChainStartParam chainStartParam, LoginRegisterViewModel loginRegisterViewModel) {
        ILoginRegisterStartParam loginRegisterStartParam = (ILoginRegisterStartParam) chainStartParam;
        LoginLogger.logWithParam("LoginRegisterProcessChain", loginRegisterStartParam, "start chain");
        ChainListener chainListener = this.listener;
        if (chainListener != null) {
            chainListener.onStart(loginRegisterStartParam);
        }
    }

    /**
     * Reads startParam without a null check, so it relies on onPrepare having run; the scene is
     * empty when no special scene is set.
     */
    @Override
    public final void onPresenterEnd(int i, String str, LoginRegisterViewModel loginViewModel) {
        Logger2.debug("LoginRegisterProcessChain", "presenterEnd--" + i + "-" + str);
        ILoginRegisterStartParam loginRegisterStartParam = loginViewModel.startParam;
        LoginRegisterTrace.reportChainEvent(loginRegisterStartParam, AccountLogHelper.buildPresenterProcessEvent("end", str, loginRegisterStartParam.getLoginRegisterSpecialScene() != null ? loginRegisterStartParam.getLoginRegisterSpecialScene().getScene() : ""));
    }

    @Override
    public final void onIndexOutOfRange(LoginRegisterViewModel loginViewModel) {
        ILoginRegisterStartParam loginRegisterStartParam = loginViewModel.startParam;
        LoginRegisterTrace.reportChainEvent(loginRegisterStartParam, AccountLogHelper.buildChainStartErrorEvent(loginRegisterStartParam.getLoginRegisterTypeId(), loginRegisterStartParam.validateType(), "", "doHandle index >= size"));
    }

    @Override
    public final void onPresenterStart(int i, String str, LoginRegisterViewModel loginViewModel) {
        Logger2.debug("LoginRegisterProcessChain", "presenterStart--" + i + "-" + str);
        ILoginRegisterStartParam loginRegisterStartParam = loginViewModel.startParam;
        LoginRegisterTrace.reportChainEvent(loginRegisterStartParam, AccountLogHelper.buildPresenterProcessEvent("start", str, loginRegisterStartParam.getLoginRegisterSpecialScene() != null ? loginRegisterStartParam.getLoginRegisterSpecialScene().getScene() : ""));
    }

    /**
     * Runs before onStart and before every step, so the cast parameter is in place for the trace
     * hooks; a start parameter of any other type fails the cast.
     */
    @Override
    public final void onPrepare(IChainStartParam chainStartParam, LoginRegisterViewModel loginRegisterViewModel) {
        ILoginRegisterStartParam loginRegisterStartParam = (ILoginRegisterStartParam) chainStartParam;
        loginRegisterStartParam.autoIncrementTriggerId();
        loginRegisterViewModel.startParam = loginRegisterStartParam;
        loginRegisterViewModel.resetResults();
    }
}
