package com.jalrovik.tlsreuse;

import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

/**
 * Receives the end of the wallet card removal that runs during logout.
 * {@link #KIND_WALLET_STEP}: the outcome is traced for the {@link LogoutViewModel} target and
 * handed to the step callback in extra as the result of the wallet step; only code -322062 counts
 * as a successful NFC removal in the trace.
 */
public final class DialogCallback implements com.jalrovik.g0.DialogCallback {
    public static final int KIND_WALLET_STEP = 3;

    private static final int CODE_REMOVE_SUCCESS = -322062;

    public final int kind;
    public final Object target;
    public final Object extra;

    public DialogCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onResult(int code, boolean isContinue, String msg) {
        if (kind != KIND_WALLET_STEP) {
            Logger2.error("DialogCallback", "unknown kind " + kind);
            return;
        }
        Logger2.info("AcLogoutStepWallet", "isContinue:" + isContinue + ", code:" + code + ", msg:" + msg);
        LogoutViewModel viewModel = (LogoutViewModel) target;
        String result = code == CODE_REMOVE_SUCCESS ? "success" : "fail";
        StatisticsTracker.TrackerHolder.instance.trackEvent(viewModel.sourceInfo, null,
                AccountLogoutTrace.exitAccountNfcResult(result, String.valueOf(code), msg == null ? "" : msg));
        ((ResponseCallback) extra).onResponse(new AcLogoutStepResult(isContinue, false, code, msg));
    }
}
