/*
 * Runs the login check step of the login and register chain. It waits for the view model's check
 * result and hands each emission to a LoginCheckResultHandler with kind 0, which ends the step
 * through the chain callback it was given. execute logs, registers that observer and then queues a
 * background task with the view model. executeWithListener reports a resume analytics event with
 * the login type and validate type, then registers the same observer but queues no task.
 */
package com.jalrovik.logincheck;

import androidx.fragment.app.Fragment;

import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.logging.LoginLogger;
import com.jalrovik.loginchain.ChainStepListener;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.tasks.TaskRunnable;
import com.jalrovik.collection.MapUtils;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import java.util.HashMap;

public final class LoginCheckPresenter implements ProcessHandler<PasskeyContext, LoginRegisterViewModel> {
    @Override // com.jalrovik.loginchain.ProcessHandler
    public final void execute(PasskeyContext o1, LoginRegisterViewModel o2, ChainCallback processCallback) {
        PasskeyContext passkeyContext = o1;
        LoginRegisterViewModel loginRegisterViewModel = o2;
        LoginLogger.logDebug("LoginCheckViewPresenter", loginRegisterViewModel.startParam, "doHandle start");
        Fragment fragment = passkeyContext.fragment;
        // The fragment is the lifecycle owner, so results arrive only while it is active. Kind 0
        // selects the check-result branch of the handler, and the callback is passed along so the
        // handler can finish this step.
        loginRegisterViewModel.checkResult.observe(fragment, new LoginCheckResultHandler(this, fragment, loginRegisterViewModel, processCallback, 0));
        ((AcPushRegistry.ExecutorHolder) null).service.executor.execute(new TaskRunnable(15, loginRegisterViewModel));
    }

    @Override // com.jalrovik.loginchain.ProcessHandler
    public final String getName() {
        return "LoginCheckViewPresenter";
    }

    @Override // com.jalrovik.loginchain.ProcessHandler
    public final void executeWithListener(PasskeyContext o1, LoginRegisterViewModel o2, ChainCallback chainStepListener) {
        PasskeyContext passkeyContext = o1;
        LoginRegisterViewModel loginRegisterViewModel = o2;
        LoginLogger.logDebug("LoginCheckViewPresenter", loginRegisterViewModel.startParam, "doHandle resume ");
        ILoginRegisterStartParam startParam = loginRegisterViewModel.startParam;
        String loginRegisterTypeId = startParam.getLoginRegisterTypeId();
        String validateType = startParam.validateType();
        HashMap map = MapUtils.createMap("log_tag", "account_login_register", 5, "event_id", "check_presenter_resume");
        map.put("type", "background");
        map.put("main_type", loginRegisterTypeId);
        // The map already holds the log tag, event id, type and main_type; putAndReport adds
        // verify_type and reports the event with the start param.
        AnalyticsTracker.putAndReport(map, "verify_type", validateType, map, startParam);
        Fragment fragment = passkeyContext.fragment;
        // No task is queued here, so only a result that checkResult already holds or that arrives
        // later will finish the step.
        loginRegisterViewModel.checkResult.observe(fragment, new LoginCheckResultHandler(this, fragment, loginRegisterViewModel, chainStepListener, 0));
    }
}
