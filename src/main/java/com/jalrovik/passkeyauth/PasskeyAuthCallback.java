package com.jalrovik.passkeyauth;

import android.util.Log;

import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.chainlog.LoginLogger;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.ggpasskey.bean.AcGGPasskeyAuthResult;
import com.platform.account.signin.entity.AcGGPasskeyResult;

/**
 * Answer of the credential provider's passkey authentication; kind picks where it goes.
 * <ul>
 * <li>0: Google passkey login; target is the {@link PasskeyViewModel} whose authResultData gets the
 * result, extra the chain's start parameter used for logging and trace events. Success carries an
 * {@link AcGGPasskeyResult} (credential JSON and request id).</li>
 * </ul>
 * Any other kind only logs a warning.
 */
public final class PasskeyAuthCallback implements ResultCallback<Object> {

    private static final String TAG = "PasskeyAuthCallback";

    public final int kind;
    public final Object target;
    public final Object extra;

    public PasskeyAuthCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onSuccess(Object response) {
        if (kind != 0) {
            Log.w(TAG, "onSuccess: no handling for kind " + kind);
            return;
        }
        AcGGPasskeyResult result = (AcGGPasskeyResult) response;
        ILoginRegisterStartParam startParam = (ILoginRegisterStartParam) extra;
        LoginRegisterTrace.reportChainEvent(startParam, AccountLogHelper.buildPkAuthFinalResultEvent("success", ""));
        ((PasskeyViewModel) target).authResultData.postValue(
                new AcGGPasskeyAuthResult(result.credentialJson, result.requestId, LoginRegisterErrors.success));
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (kind != 0) {
            Log.w(TAG, "onFailure: no handling for kind " + kind + ", code " + errorCode);
            return;
        }
        ILoginRegisterStartParam startParam = (ILoginRegisterStartParam) extra;
        LoginLogger.e("AcGGPasskeyViewModel", startParam, "passkey login fail : " + errorCode + " " + errorMessage);
        LoginRegisterTrace.reportChainEvent(startParam, AccountLogHelper.buildPkAuthFinalResultEvent("fail", errorMessage));
        // The failure detail is only logged and traced; the chain gets an empty credential and
        // passkeyAuthFail.
        ((PasskeyViewModel) target).authResultData.postValue(
                new AcGGPasskeyAuthResult("", "", LoginRegisterErrors.passkeyAuthFail));
    }
}
