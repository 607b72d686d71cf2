/*
 * Runs one step of the post-sign-in guidance chain. execute uploads the start trace, calls
 * register synchronously, and then finishes the chain. register uploads a pad trace and stops on
 * pads; otherwise it looks up the passkey provider through ARouter under "/passkey/passkey" and
 * passes it the AcSourceInfo. The provider answers later, on its own callback, after the chain has
 * already moved on. A resume through executeWithListener only logs.
 */
package com.jalrovik.guidance;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.account.task.GuidanceViewModel;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.loginchain.ProcessHandler;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.callback.PasskeyCallback;
import com.platform.account.sign.AccountGuidanceTrace;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.support.trace.AcTraceManager;

/**
 * Guidance step of export builds (it takes the place of {@link PassKeyRegisterPresenter} there):
 * asks the passkey module to register a passkey for the account that just signed in, through
 * {@link IPasskeyProvider#passkeyRegistration}. Pads are skipped. The chain goes on with success
 * right away; the registration result is only logged.
 */
public final class CloudRegisterGuidePresenter implements ProcessHandler<AcGuidanceContext, GuidanceViewModel> {
    /**
     * getName also returns this tag, so the logs and the chain name this step alike.
     */
    private static final String TAG = "AcPassKeyRegisterPresenter";

    @Override
    public void execute(AcGuidanceContext context, GuidanceViewModel viewModel, ChainCallback callback) {
        LoginRegisterSourceInfo sourceInfo = viewModel.guidanceParam.sourceInfo;
        AcLGLogger.i(TAG, sourceInfo, "passkey doHandle");
        AcTraceManager.getInstance().upload(sourceInfo.getSourceInfo(), AccountGuidanceTrace.pkRegisterStart());
        register(sourceInfo);
        // onFinish runs as soon as register returns, before the provider answers, so a slow or
        // failing registration never holds up the next guide.
        callback.onFinish(LoginRegisterErrors.success);
    }

    /** The registration was started (or skipped) before the chain went on, so nothing is redone. */
    @Override
    public void executeWithListener(AcGuidanceContext context, GuidanceViewModel viewModel, ChainCallback callback) {
        AcLGLogger.i(TAG, "resume, passkey registration needs no resume");
    }

    @Override
    public String getName() {
        return TAG;
    }

    private static void register(LoginRegisterSourceInfo loginRegisterSourceInfo) {
        AcSourceInfo sourceInfo = loginRegisterSourceInfo.getSourceInfo();
        if (AgeUtils.isPad()) {
            AcLGLogger.i(TAG, loginRegisterSourceInfo, "Pad don't need passkey register");
            AcTraceManager.getInstance().upload(sourceInfo, AccountGuidanceTrace.pkRegisterPad());
            return;
        }
        IPasskeyProvider provider = null;
        try {
            // A failed lookup is caught below, and so is a ClassCastException when the routed
            // object has another type. The error trace is reported and provider stays null.
            provider = (IPasskeyProvider) ARouter.getInstance().build("/passkey/passkey").navigation();
        } catch (Exception e) {
            AcLGLogger.e(TAG, loginRegisterSourceInfo, "Get IPasskeyProvider failed:" + e.getMessage());
            AcTraceManager.getInstance().reportError(e, sourceInfo, AccountGuidanceTrace.pkRegisterIproviderNull());
        }
        // Whether the lookup threw or the route yielded nothing, a null provider ends registration
        // quietly; execute still finishes the chain with success.
        if (provider == null) {
            return;
        }
        // Both outcomes only log, so the registration result never reaches the guide chain.
        provider.passkeyRegistration(sourceInfo, new PasskeyCallback<String>() {
            @Override
            public void onSuccess(String response) {
                AcLGLogger.i(TAG, loginRegisterSourceInfo, "passkeyRegistration onSuccess");
            }

            @Override
            public void onFailure(String message) {
                AcLGLogger.i(TAG, loginRegisterSourceInfo, "passkeyRegistration onFailure:" + message);
            }
        });
    }
}
