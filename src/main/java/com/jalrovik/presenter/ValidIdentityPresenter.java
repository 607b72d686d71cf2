/*
 * Decides how the identity-verification step of the login/register chain ends, using the
 * validation result already held in the view model's processResult. Both chain entry points end in
 * doValidResult; the resume path also tracks an analytics event. Without a verification URL, or on
 * a re-register, it finishes at once, storing the ticket on success. Otherwise it shows a web page
 * through AccountWebViewManager and finishes from that page's callback. The validH5Show flag in
 * processResult is set once the page opens and cleared when the page reports a result or finishes,
 * so a call while it is set only re-attaches the callback.
 */
package com.jalrovik.presenter;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.logging.LoginLogger;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ChainStepListener;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.loginchain.ProcessCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.util.HashMap;

import org.json.JSONObject;

public final class ValidIdentityPresenter implements ProcessHandler<PasskeyContext, LoginRegisterViewModel> {

    /**
     * Every branch calls callback.onFinish exactly once before returning, except the web path,
     * which returns at once and finishes later from the BizProcessWebCallback.
     */
    public static void doValidResult(
        PasskeyContext context,
        LoginRegisterViewModel viewModel,
        ChainCallback callback
    ) {
        ILoginRegisterStartParam param;
        // getValidProcessData() is dereferenced unchecked, so processResult must already hold
        // valid-process data here.
        LoginRegisterProcessResult processResult1 = viewModel.processResult;
        LoginRegisterValidResult loginRegisterValidResult =
            processResult1.getValidProcessData().getLoginRegisterValidResult();
        param = viewModel.startParam;
        // A missing result fails the step with validResultNull before any web work.
        if (loginRegisterValidResult == null) {
            LoginLogger.logError(
                "ValidIdentityViewPresenter",
                param,
                "doValidResult fail loginRegisterValidResult == null"
            );
            LoginRegisterTrace.reportChainEvent(
                param,
                AccountLogHelper.buildWebInvalidStartEvent(
                    param.getLoginRegisterTypeId(),
                    param.validateType(),
                    "register",
                    "fail",
                    "loginRegisterValidResult == null"
                )
            );
            callback.onFinish(LoginRegisterErrors.validResultNull);
            return;
        }

        // Without a verification URL no page can be shown, so the ticket alone decides: an empty
        // URL with ticket "abc" stores "abc" and finishes with success, while an empty URL with an
        // empty ticket fails with validTicketEmpty.
        if (TextUtils.isEmpty(loginRegisterValidResult.getVerificationUrl())) {
            if (TextUtils.isEmpty(loginRegisterValidResult.getTicket())) {
                LoginLogger.logError(
                    "ValidIdentityViewPresenter",
                    param,
                    "doValidResult fail ticket is empty , fail to register"
                );
                LoginRegisterTrace.reportChainEvent(
                    param,
                    AccountLogHelper.buildWebInvalidStartEvent(
                        param.getLoginRegisterTypeId(),
                        param.validateType(),
                        LoginRegisterTrace.loginOrRegisterName(viewModel.isRegistered()),
                        "fail",
                        "valid Ticket is empty"
                    )
                );
                callback.onFinish(LoginRegisterErrors.validTicketEmpty);
            } else {
                processResult1.getValidIdentityProcessData().setTicket(loginRegisterValidResult.getTicket());
                LoginRegisterTrace.reportChainEvent(
                    param,
                    AccountLogHelper.buildWebInvalidStartEvent(
                        param.getLoginRegisterTypeId(),
                        param.validateType(),
                        LoginRegisterTrace.loginOrRegisterName(viewModel.isRegistered()),
                        LoginRegisterTrace.successOrFailName(true),
                        "goto register valid ignore"
                    )
                );
                callback.onFinish(LoginRegisterErrors.success);
            }
            return;
        }

        // A re-register skips the page even when a URL is present and copies the ticket as it
        // stands before reporting success.
        if (processResult1.getValidProcessData().isReRegister()) {
            processResult1.getValidIdentityProcessData().setTicket(loginRegisterValidResult.getTicket());
            LoginRegisterTrace.reportChainEvent(
                param,
                AccountLogHelper.buildWebInvalidStartEvent(
                    param.getLoginRegisterTypeId(),
                    param.validateType(),
                    LoginRegisterTrace.loginOrRegisterName(viewModel.isRegistered()),
                    LoginRegisterTrace.successOrFailName(true),
                    "isReRegister valid ignore"
                )
            );
            callback.onFinish(LoginRegisterErrors.success);
            return;
        }

        // webValidStart
        Fragment fragment = context.fragment;
        LoginRegisterTrace.reportChainEvent(
            param,
            AccountLogHelper.buildWebInvalidStartEvent(
                param.getLoginRegisterTypeId(),
                param.validateType(),
                LoginRegisterTrace.loginOrRegisterName(viewModel.isRegistered()),
                LoginRegisterTrace.successOrFailName(true),
                ""
            )
        );
        LoginLogger.logStep("ValidIdentityViewPresenter", viewModel.startParam, "webValidStart ");
        // The callback captures processResult1, param and callback, so a page result arriving
        // after this method returns still updates the same view model data and finishes the same
        // chain step.
        BizProcessWebCallback webCallback2 = new BizProcessWebCallback() {
            @Override
            public final void handleResult(JSONObject jSONObject) {
                LoginLogger.logInfo("ValidIdentityViewPresenter", param, "onBizProcessSuccess");
                // Clearing the flag means a later doValidResult call opens a new page instead of
                // only re-attaching a callback.
                processResult1.getValidIdentityProcessData().setValidH5Show(false);
                // optString returns an empty string for an absent key, so a missing ticket and an
                // empty one both take the failure branch with code -5 and h5ResultTicketNull.
                String ticket = jSONObject.optString("ticket");
                if (!ticket.isEmpty()) {
                    processResult1.getValidIdentityProcessData().setTicket(ticket);
                    LoginLogger.logStep("ValidIdentityViewPresenter", param, "registryResult Complete success");
                    LoginRegisterTrace.reportChainEvent(
                        param,
                        AccountLogHelper.buildWebInvalidResultEvent(
                            param.getLoginRegisterTypeId(),
                            param.validateType(),
                            LoginRegisterTrace.loginOrRegisterName(viewModel.isRegistered()),
                            "success",
                            "0",
                            ""
                        )
                    );
                    callback.onFinish(LoginRegisterErrors.success);
                } else {
                    LoginLogger.logError("ValidIdentityViewPresenter", param, "fail , ticket == null");
                    LoginRegisterTrace.reportChainEvent(
                        param,
                        AccountLogHelper.buildWebInvalidResultEvent(
                            param.getLoginRegisterTypeId(),
                            param.validateType(),
                            LoginRegisterTrace.loginOrRegisterName(viewModel.isRegistered()),
                            "fail",
                            "-5",
                            "h5 completion ticket empty"
                        )
                    );
                    callback.onFinish(LoginRegisterErrors.h5ResultTicketNull);
                }
            }

            @Override
            public final void onError2(String errorCode, String errorMsg) {
                // Only reports a trace event; it neither clears validH5Show nor calls
                // callback.onFinish, so the step stays open until handleResult or onFinish runs.
                LoginRegisterTrace.reportChainEvent(
                    param,
                    AccountLogHelper.buildWebInvalidResultEvent(
                        param.getLoginRegisterTypeId(),
                        param.validateType(),
                        LoginRegisterTrace.loginOrRegisterName(viewModel.isRegistered()),
                        "fail",
                        errorCode,
                        errorMsg
                    )
                );
            }

            @Override
            public final void onFinish(int requestCode, int resultCode, String errorMsg) {
                LoginLogger.logInfo("ValidIdentityViewPresenter", param, "onBizProcessFail");
                // The page's request code, result code and message pass unchanged into a
                // LoginRegisterChainError, and clearing the flag lets the next call open the page
                // again.
                processResult1.getValidIdentityProcessData().setValidH5Show(false);
                LoginRegisterChainError chainError =
                    new LoginRegisterChainError(requestCode, resultCode, errorMsg);
                callback.onFinish(chainError);
            }
        };
        // If a page from an earlier call is still marked shown, only the callback is swapped onto
        // the activity, so a resumed step gets that page's result with the current chain callback
        // instead of opening a second page.
        if (processResult1.getValidIdentityProcessData().isValidH5Show()) {
            LoginLogger.logStep(
                "ValidIdentityViewPresenter",
                param,
                "doValidResult wait H5 result"
            );
            AccountWebViewManager.setWebViewCallback(fragment.requireActivity(), webCallback2);
            return;
        }
        // Both web branches call requireActivity, which throws IllegalStateException when the
        // fragment is not attached to an activity.
        AccountWebViewManager.openWebViewWithCallback(
            fragment.requireActivity(),
            loginRegisterValidResult.getVerificationUrl(),
            webCallback2
        );
        // Set after the page is requested, marking it open for later calls.
        processResult1.getValidIdentityProcessData().setValidH5Show(true);
    }

    @Override
    public final String getName() {
        // Fixed step name, the same string used as the log tag throughout this class.
        return "ValidIdentityViewPresenter";
    }

    @Override
    public final void executeWithListener(PasskeyContext obj, LoginRegisterViewModel obj2, ChainCallback chainStep) {
        ILoginRegisterStartParam param;
        PasskeyContext passkeyContext = obj;
        LoginRegisterViewModel loginRegisterViewModel = obj2;
        param = loginRegisterViewModel.startParam;
        LoginLogger.logStep("ValidIdentityViewPresenter", param, "resume");
        String loginRegisterTypeId = param.getLoginRegisterTypeId();
        String verifyType = param.validateType();
        // Same background resume event shape as the base presenter's, but with event id
        // web_valid_presenter_resume.
        HashMap mapControlParam = CallbackHelper.createMap(
            "log_tag",
            "account_login_register",
            5,
            "event_id",
            "web_valid_presenter_resume"
        );
        mapControlParam.put("type", "background");
        mapControlParam.put("main_type", loginRegisterTypeId);
        AnalyticsTracker.putAndTrack(mapControlParam, "verify_type", verifyType, mapControlParam, param);
        // Resuming re-runs the whole decision, and validH5Show is what keeps an already open page
        // from being opened again.
        doValidResult(passkeyContext, loginRegisterViewModel, chainStep);
    }

    @Override
    public final void execute(PasskeyContext obj, LoginRegisterViewModel obj2, ChainCallback processCallback) {
        PasskeyContext passkeyContext = obj;
        LoginRegisterViewModel loginRegisterViewModel = obj2;
        LoginLogger.logStep("ValidIdentityViewPresenter", loginRegisterViewModel.startParam, "doHandle");
        // Starts the step without an analytics event; otherwise identical to the resume path.
        doValidResult(passkeyContext, loginRegisterViewModel, processCallback);
    }
}
