/*
 * Chain step that waits for the view model's ticketResult. On execute it observes that LiveData
 * with a LoginResultCallback built from the view model and the chain callback, then submits a
 * TaskRunnable for the view model to the background executor. On resume it reports an analytics
 * event and only re-attaches the observer. Each observer is tied to the passkey fragment's
 * lifecycle.
 */
package com.jalrovik.ticket;

import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.family.LoginResultCallback;
import com.jalrovik.loginchain.ChainStepListener;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.task2.TaskRunnable;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;

import java.util.HashMap;

/**
 * 票据换Token的处理逻辑
 */
public final class TicketTokenProcessor implements ProcessHandler<PasskeyContext, LoginRegisterViewModel> {

    private static final String TAG = "LoginTicketTokenProcessViewPresenter";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public void execute(PasskeyContext passkeyContext, LoginRegisterViewModel loginRegisterViewModel, ChainCallback processCallback) {
        ILoginRegisterStartParam startParam = loginRegisterViewModel.startParam;
        LoginLogger.info(TAG, startParam, "start doHandle");

        // The callback receives the view model and processCallback, so the ticket result can be
        // passed on to the chain.
        loginRegisterViewModel.ticketResult.observe(passkeyContext.fragment, new LoginResultCallback(1, loginRegisterViewModel, processCallback));
        // 在后台线程执行票据换Token
        AcPushRegistry.ExecutorHolder.instance.backgroundExecutor.execute(new TaskRunnable(16, loginRegisterViewModel));
    }

    @Override
    public void executeWithListener(PasskeyContext passkeyContext, LoginRegisterViewModel loginRegisterViewModel, ChainCallback chainStepListener) {
        // Resume path: it reports a ticket2token_presenter_resume event tagged with the type id
        // and verify type, then re-observes without starting another background task. LiveData
        // hands its latest value to a new active observer, so a result produced meanwhile is still
        // picked up.
        ILoginRegisterStartParam startParam = loginRegisterViewModel.startParam;
        LoginLogger.info(TAG, startParam, "resume");
        String codeType = startParam.getLoginRegisterTypeId();
        String verify = startParam.validateType();
        HashMap data = CallbackHelper.createMap("log_tag", "account_login_register", 5, "event_id", "ticket2token_presenter_resume");
        data.put("type", "background");
        data.put("main_type", codeType);
        AnalyticsTracker.putAndReport(data, "verify_type", verify, data, startParam);
        loginRegisterViewModel.ticketResult.observe(passkeyContext.fragment, new LoginResultCallback(1, loginRegisterViewModel, chainStepListener));
    }
}
