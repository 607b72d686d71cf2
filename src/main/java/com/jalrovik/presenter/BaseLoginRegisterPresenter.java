/*
 * Abstract chain step that connects a subclass's validation-result handling to the view model's
 * validResult live data. Both entry points log the step and observe validResult, scoped to the
 * PasskeyContext fragment, with a CompleteProcessCallback built from this presenter, the view
 * model and the chain callback. execute also starts validation, while executeWithListener records
 * a background resume analytics event and only re-attaches the observer.
 */
package com.jalrovik.presenter;

import androidx.fragment.app.Fragment;

import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.completion.CompleteProcessCallback;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dispatch2.DispatchTask;
import com.jalrovik.logging.LoginLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ChainStepListener;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;

import java.util.HashMap;

public abstract class BaseLoginRegisterPresenter implements ProcessHandler<PasskeyContext, LoginRegisterViewModel> {

    /**
     * Assigned while the base constructor runs, before subclass fields are initialized, so a
     * subclass getTag must not depend on its own instance fields.
     */
    public final String tag = getTag();

    /**
     * Subclass hook for acting on a validation result; this class itself never calls it.
     */
    public abstract void onValidResult(Fragment fragment, LoginRegisterViewModel loginRegisterViewModel, LoginRegisterValidResult loginRegisterValidResult, ChainCallback chainCallback);

    public abstract String getTag();

    /**
     * The step name is recomputed from getTag on each call rather than read from the cached tag.
     */
    @Override
    public final String getName() {
        return getTag();
    }

    @Override
    public final void executeWithListener(PasskeyContext obj, LoginRegisterViewModel obj2, ChainCallback chainStep) {
        ILoginRegisterStartParam param;
        PasskeyContext passkeyContext = obj;
        LoginRegisterViewModel loginRegisterViewModel = obj2;
        param = loginRegisterViewModel.startParam;
        LoginLogger.logStep(this.tag, param, "resume ");
        String loginRegisterTypeId = param.getLoginRegisterTypeId();
        String verifyType = param.validateType();
        HashMap mapControlParam = CallbackHelper.createMap(
            "log_tag",
            "account_login_register",
            5,
            "event_id",
            "valid_presenter_resume"
        );
        // Marks the event as background and attaches the login/register type; putAndTrack adds
        // verify_type.
        mapControlParam.put("type", "background");
        mapControlParam.put("main_type", loginRegisterTypeId);
        AnalyticsTracker.putAndTrack(mapControlParam, "verify_type", verifyType, mapControlParam, param);
        Fragment fragment = passkeyContext.fragment;
        // Only the observer is re-attached here; no validation work is dispatched.
        loginRegisterViewModel.validResult.observe(fragment, new CompleteProcessCallback(this, fragment, loginRegisterViewModel, chainStep));
    }

    @Override
    public final void execute(PasskeyContext obj, LoginRegisterViewModel obj2, ChainCallback processCallback) {
        ILoginRegisterStartParam param;
        PasskeyContext passkeyContext = obj;
        LoginRegisterViewModel loginRegisterViewModel = obj2;
        param = loginRegisterViewModel.startParam;
        LoginLogger.logStep(this.tag, param, "doHandle");
        Fragment fragment = passkeyContext.fragment;
        // Observing before the content check ensures the error result posted below reaches this
        // observer.
        loginRegisterViewModel.validResult.observe(fragment, new CompleteProcessCallback(this, fragment, loginRegisterViewModel, processCallback));
        LoginLogger.logStep("LoginRegisterCommViewModel", param, "valid start doHandle startParam:");
        // Missing valid content ends the step early: an error log, a failed check-step trace event
        // and checkValidContentEmpty posted to validResult, with no task dispatched.
        if (param.getValidContent() == null) {
            LoginLogger.logError("LoginRegisterCommViewModel", param, "valid end doHandle allProcessResult == null startParam:" + param);
            LoginRegisterTrace.reportChainEvent(param, AccountLogHelper.buildCheckStepStartEvent(param.getLoginRegisterTypeId(), param.validateType(), "fail", "startParam.getValidContent() == null"));
            loginRegisterViewModel.validResult.postValue(new LoginRegisterValidResult(LoginRegisterErrors.checkValidContentEmpty));
            return;
        }
        // The dispatched task gets the view model whose validResult the observer above watches.
        AcPushRegistry.ExecutorHolder.INSTANCE.executor.execute(new DispatchTask(13, loginRegisterViewModel, param));
    }
}
