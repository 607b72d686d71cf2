/*
 * Receives the outcome of the H5 account-completion page opened by CompleteProcessCallback and
 * turns it into the chain result. The finish and result paths both clear completionH5Show, so a
 * later completion result opens the page again instead of reattaching, and each then calls the
 * ChainCallback once. The error hook only reports a trace event.
 */
package com.jalrovik.completion;

import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.platform.account.acwebview.callback.BizProcessWebCallback;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import org.json.JSONObject;

public final class H5CompletionCallback extends BizProcessWebCallback {
    public final LoginRegisterProcessResult processResult;
    public final ILoginRegisterStartParam startParam;
    /**
     * Only isRegistered() is read, to label trace events as login or registration.
     */
    public final LoginRegisterViewModel presenterState;
    public final ChainCallback callback;

    public H5CompletionCallback(LoginRegisterProcessResult loginRegisterProcessResult, ILoginRegisterStartParam iLoginRegisterStartParam, LoginRegisterViewModel loginRegisterViewModel, ChainCallback chainCallback) {
        this.processResult = loginRegisterProcessResult;
        this.startParam = iLoginRegisterStartParam;
        this.presenterState = loginRegisterViewModel;
        this.callback = chainCallback;
    }

    @Override
    public final void onError2(String str, String str2) {
        // Nothing is passed to the chain here; the step still waits for onFinish or handleResult.
        LoginRegisterTrace.reportChainEvent(this.startParam, AccountLogHelper.buildWebCompletionResultEvent(this.startParam.getLoginRegisterTypeId(), this.startParam.validateType(), LoginRegisterTrace.loginOrRegisterName(this.presenterState.isRegistered()), "fail", str, str2));
    }

    @Override
    public final void onFinish(int i, int i2, String str) {
        LoginLogger.debug(CompleteProcessViewPresenter.LOG_TAG, "onBizProcessFail");
        this.processResult.getCompleteProcessData().setCompletionH5Show(false);
        // The two codes and the message from the page become the chain error as given.
        this.callback.onFinish(new LoginRegisterChainError(i, i2, str));
    }

    @Override
    public final void handleResult(JSONObject jSONObject) {
        LoginLogger.debug(CompleteProcessViewPresenter.LOG_TAG, "onBizProcessSuccess");
        this.processResult.getCompleteProcessData().setCompletionH5Show(false);
        // optString yields an empty string when the key is absent, so a missing ticket and an
        // empty one both take the failure path.
        String optString = jSONObject.optString("ticket");
        if (!optString.isEmpty()) {
            // The page's ticket replaces any stored completion ticket before success is reported.
            this.processResult.getCompleteProcessData().setTicket(optString);
            LoginLogger.info(CompleteProcessViewPresenter.LOG_TAG, this.startParam, "registryResult Complete success");
            LoginRegisterTrace.reportChainEvent(this.startParam, AccountLogHelper.buildWebCompletionResultEvent(this.startParam.getLoginRegisterTypeId(), this.startParam.validateType(), LoginRegisterTrace.loginOrRegisterName(this.presenterState.isRegistered()), "success", "0", ""));
            this.callback.onFinish(LoginRegisterErrors.success);
            return;
        }
        LoginLogger.error(CompleteProcessViewPresenter.LOG_TAG, this.startParam, "fail , ticket == null");
        // The failure event carries code "-5" with a fixed message, and the chain ends with
        // h5ResultTicketNull.
        LoginRegisterTrace.reportChainEvent(this.startParam, AccountLogHelper.buildWebCompletionResultEvent(this.startParam.getLoginRegisterTypeId(), this.startParam.validateType(), LoginRegisterTrace.loginOrRegisterName(this.presenterState.isRegistered()), "fail", "-5", "h5 completion ticket empty"));
        this.callback.onFinish(LoginRegisterErrors.h5ResultTicketNull);
    }
}
