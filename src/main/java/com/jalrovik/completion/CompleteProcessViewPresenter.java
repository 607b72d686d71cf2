/*
 * A step in a login/register chain that waits for a completion result from the view model. Both
 * entry points register a CompleteProcessCallback on the view model's completeResult, bound to the
 * context's fragment, and hand it the chain callback. execute also submits a DispatchRunnable with
 * the view model to the shared executor. executeWithListener only reports an analytics event and
 * reattaches the observer.
 */
package com.jalrovik.completion;

import androidx.fragment.app.Fragment;

import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.dispatch4.DispatchRunnable;
import com.jalrovik.executor.AppExecutors;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import java.util.HashMap;

public final class CompleteProcessViewPresenter implements ProcessHandler<PasskeyContext, LoginRegisterViewModel> {
    /**
     * Serves both as this step's name in getName and as the tag for every log line.
     */
    public static final String LOG_TAG = "CompleteProcessViewPresenter";

    @Override
    public final String getName() {
        return LOG_TAG;
    }

    @Override
    public final void execute(PasskeyContext context, LoginRegisterViewModel viewModel, ChainCallback processCallback) {
        PasskeyContext passkeyContext = context;
        LoginRegisterViewModel loginRegisterViewModel = viewModel;
        LoginLogger.info(LOG_TAG, loginRegisterViewModel.startParam, "doHandle start");
        Fragment fragment = passkeyContext.fragment;
        // The observer is registered before the task below is submitted, so any result that task
        // posts to completeResult already has a listener.
        loginRegisterViewModel.completeResult.observe(fragment, new CompleteProcessCallback(this, loginRegisterViewModel, fragment, processCallback, 0));
        AppExecutors.Holder.INSTANCE.executor.execute(new DispatchRunnable(13, loginRegisterViewModel));
    }

    @Override
    public final void executeWithListener(PasskeyContext context, LoginRegisterViewModel viewModel, ChainCallback chainStepListener) {
        PasskeyContext passkeyContext = context;
        LoginRegisterViewModel loginRegisterViewModel = viewModel;
        ILoginRegisterStartParam iLoginRegisterStartParam = loginRegisterViewModel.startParam;
        LoginLogger.info(LOG_TAG, iLoginRegisterStartParam, "resume");
        String loginRegisterTypeId = iLoginRegisterStartParam.getLoginRegisterTypeId();
        String validateType = iLoginRegisterStartParam.validateType();
        // The event map gets a fixed log tag and event id, then the type, the main type from the
        // start param and the verify type.
        HashMap map = CallbackHelper.createMap("log_tag", "account_login_register", 5, "event_id", "completion_presenter_resume");
        map.put("type", "background");
        map.put("main_type", loginRegisterTypeId);
        AnalyticsTracker.putAndReport(map, "verify_type", validateType, map, iLoginRegisterStartParam);
        Fragment fragment = passkeyContext.fragment;
        // Unlike execute, nothing is dispatched here: the step only observes again, with the new
        // listener, for a result that is still pending.
        loginRegisterViewModel.completeResult.observe(fragment, new CompleteProcessCallback(this, loginRegisterViewModel, fragment, chainStepListener, 0));
    }
}
