package com.jalrovik.family;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.sign.chain.token.bean.TicketLoginResult;

/**
 * One observer class shared by several callers; kind picks what it does with each value and fixes
 * the types of target and extra.
 * <ul>
 * <li>1: ticket-to-token result of the LoginRegisterViewModel (target); every posted result
 * finishes the chain step held as extra (a ChainCallback) with the result's chain error.</li>
 * </ul>
 * Any other kind only logs a warning.
 */
public final class LoginResultCallback implements Observer<Object> {

    private static final String TAG = "LoginResultCallback";

    public final int kind;
    public final Object target;
    public final Object extra;

    public LoginResultCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 1) {
            LoginRegisterViewModel viewModel = (LoginRegisterViewModel) target;
            TicketLoginResult result = (TicketLoginResult) value;
            LoginLogger.info("LoginTicketTokenProcessViewPresenter", viewModel.startParam, "end " + result);
            ((ChainCallback) extra).onFinish(result.getLoginRegisterChainError());
            return;
        }
        Log.w(TAG, "onChanged: no handling for kind " + kind);
    }
}
