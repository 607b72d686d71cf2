/*
 * Adapts the generic chain to login and registration: the context is a fragment wrapper and the
 * shared state is the common view model. Starting bumps the start parameter's trigger id, stores
 * the parameter in the view model and resets chain state. Each step saves its index in the view
 * model for later resumption, and each step's start and end are uploaded as trace events.
 * Finishing resets chain state before reporting to the result callback, which may be absent. A
 * lifecycle observer on the fragment ends a chain that is still running with a cancel error when
 * the fragment is destroyed outside a configuration change. Chains are put together through the
 * nested Build class.
 */
package com.platform.account.sign.chain.component;

import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.LoginRegisterCoreTrace;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;

import java.util.ArrayList;
import java.util.List;

public class LoginRegisterProcessChain extends BaseViewProcessChain<LoginRegisterContext, LoginRegisterCommViewModel> {

    private final static String TAG = "LoginRegisterProcessChain";
    /**
     * This is null when the chain is built with the no-argument build(); every use checks for null
     * first.
     */
    private final ChainResultCallBack chainResultCallBack;

    protected LoginRegisterProcessChain(LoginRegisterContext context, LoginRegisterCommViewModel loginViewModel,
                                        List<ChainProcessViewPresenter<LoginRegisterContext, LoginRegisterCommViewModel>> loginProcessViewPresenters,
                                        ChainResultCallBack chainResultCallBack) {
        super(context, loginViewModel, loginProcessViewPresenters);
        this.chainResultCallBack = chainResultCallBack;
        // Registered in the constructor, so the observer is tied to the fragment the chain was
        // built with.
        context.getFragment().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // During a configuration change a running chain is left as it is. Any other
                // destroy while the chain runs ends it with the cancel error and an empty
                // presenter tag.
                boolean isConfigChange = (context.getFragment() != null) &&
                        context.getFragment().requireActivity().isChangingConfigurations();
                AccountLogUtil.w(TAG, "event:" + event + ", fragment " + context.getFragment() +
                        ", isConfigChange:" + isConfigChange + ", isRunning:" + loginViewModel.isRunning());
                if (loginViewModel.isRunning() && !isConfigChange) {
                    AccountLogUtil.w(TAG, "fragment " + context.getFragment() + " destroy cancel running chain ");
                    doChainFinish(loginViewModel,
                            LoginRegisterErrorConstants.FRAGMENT_DESTROY_LOGIN_REGISTER_CANCEL);
                }
            }
        });
    }

    @Override
    protected void onStart(IChainStartParam chainStartParam, LoginRegisterCommViewModel loginViewModel) {
        // The cast means the start parameter given to this chain must implement
        // ILoginRegisterStartParam, or a ClassCastException is thrown here.
        ILoginRegisterStartParam startParam = (ILoginRegisterStartParam) chainStartParam;
        AcLGLogger.i(TAG, startParam, "start chain");
        if (chainResultCallBack != null) {
            chainResultCallBack.onStart(startParam, loginViewModel);
        }
    }

    @Override
    protected void onResume(LoginRegisterCommViewModel loginViewModel) {
        if (loginViewModel.getStartParam() != null) {
            AcLGLogger.i(TAG, loginViewModel.getStartParam(), "onResume chain");
        } else {
            AcLGLogger.e(TAG, "loginViewModel.getStartParam() == null");
        }
        if (chainResultCallBack != null) {
            chainResultCallBack.onResume(loginViewModel);
        }
    }

    @Override
    protected void setStartInfo(IChainStartParam chainStartParam, LoginRegisterCommViewModel loginViewModel) {
        ILoginRegisterStartParam startParam = (ILoginRegisterStartParam) chainStartParam;
        startParam.autoIncrementTriggerId();
        // The parameter is stored before the state reset and before onStart and the first step
        // run, since those read it back from the view model.
        loginViewModel.setStartParam(startParam);
        loginViewModel.resetChainDefaultState();
    }

    @Override
    protected void doChainFinish(LoginRegisterCommViewModel loginViewModel, LoginRegisterChainError loginRegisterChainError, String currentPresenterTag) {
        // State is reset before the result callback runs, so anything the callback reads from the
        // view model's chain state is already back at its defaults.
        loginViewModel.resetChainDefaultState();
        if (chainResultCallBack != null) {
            chainResultCallBack.onFinish(loginViewModel, loginRegisterChainError, currentPresenterTag);
        }
    }

    @Override
    protected void presenterErrorTrace(int index, LoginRegisterCommViewModel loginViewModel, String currentPresenterTag) {
        super.presenterErrorTrace(index, loginViewModel, currentPresenterTag);
        ILoginRegisterStartParam loginRegisterActionStartParam = loginViewModel.getStartParam();
        // Reached when doHandle gets an index past the list. It uploads a chain-start error trace
        // with the fixed code, and the message passed in takes the place of the presenter tag.
        AcLoginRegisterCommonTrace.chainEventUpload(loginRegisterActionStartParam, LoginRegisterCoreTrace.chainStartError(loginRegisterActionStartParam.getLoginRegisterTypeId(),
                loginRegisterActionStartParam.validateType(), "", currentPresenterTag, "-318076"));
    }

    @Override
    protected void presenterStartTrace(int index, LoginRegisterCommViewModel loginViewModel, String currentPresenterTag) {
        super.presenterStartTrace(index, loginViewModel, currentPresenterTag);
        AccountLogUtil.i(TAG, "presenterStart--" + index + "-" + currentPresenterTag);
        ILoginRegisterStartParam loginRegisterActionStartParam = loginViewModel.getStartParam();
        // The special scene is optional; when it is null, an empty string is sent.
        AcLoginRegisterCommonTrace.chainEventUpload(loginRegisterActionStartParam, LoginRegisterCoreTrace.presenterProcess("start", currentPresenterTag,
                loginRegisterActionStartParam.getLoginRegisterSpecialScene() != null ? loginRegisterActionStartParam.getLoginRegisterSpecialScene().getScene() : ""));
    }

    @Override
    protected void presenterEndTrace(int index, LoginRegisterCommViewModel loginViewModel, String currentPresenterTag) {
        super.presenterEndTrace(index, loginViewModel, currentPresenterTag);
        AccountLogUtil.i(TAG, "presenterEnd--" + index + "-" + currentPresenterTag);
        ILoginRegisterStartParam loginRegisterActionStartParam = loginViewModel.getStartParam();
        AcLoginRegisterCommonTrace.chainEventUpload(loginRegisterActionStartParam, LoginRegisterCoreTrace.presenterProcess("end", currentPresenterTag,
                loginRegisterActionStartParam.getLoginRegisterSpecialScene() != null ? loginRegisterActionStartParam.getLoginRegisterSpecialScene().getScene() : ""));
    }

    /**
     * 记录当前处理步骤的index，用于恢复
     *
     * @param index
     * @param loginViewModel
     */
    @Override
    protected void doHandle(int index, LoginRegisterCommViewModel loginViewModel) {
        // The index is saved before the presenter runs, so if the step is interrupted, resume(int)
        // can be given this index to run the same presenter again.
        loginViewModel.setResumeProcessChainIndex(index);
        super.doHandle(index, loginViewModel);
    }

    /**
     * Collects presenters in the order they will run. Each chain built gets this same list
     * instance, so calling add after build also changes chains already built.
     */
    public static class Build {
        private List<ChainProcessViewPresenter<LoginRegisterContext, LoginRegisterCommViewModel>>
                loginProcessViewPresenters = new ArrayList<>();
        private final Fragment fragment;
        private final LoginRegisterCommViewModel loginViewModel;

        public Build(Fragment fragment, LoginRegisterCommViewModel loginViewModel) {
            this.fragment = fragment;
            this.loginViewModel = loginViewModel;
        }

        @MainThread
        public Build add(ChainProcessViewPresenter chainProcessViewPresenter) {
            loginProcessViewPresenters.add(chainProcessViewPresenter);
            return this;
        }

        @MainThread
        public LoginRegisterProcessChain build() {
            // Each build wraps the fragment in a new context, and this variant has no result
            // callback.
            return new LoginRegisterProcessChain(new LoginRegisterContext(fragment), loginViewModel,
                    loginProcessViewPresenters, null);
        }

        @MainThread
        public LoginRegisterProcessChain build(ChainResultCallBack chainResultCallBack) {
            return new LoginRegisterProcessChain(new LoginRegisterContext(fragment), loginViewModel, loginProcessViewPresenters,
                    chainResultCallBack);
        }
    }
}
