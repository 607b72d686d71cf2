/*
 * Logout step that removes wallet cards through the view model's wallet card helper and reports
 * the outcome as an AcLogoutStepResult. handle wraps handleInternal so that the step-result trace
 * is uploaded before the caller's callback receives the result. handleInternal stores
 * isServerAllowed first, and traceResult reads that field afterwards, so traceResult depends on
 * handleInternal having run on the same instance. When skip returns true, skipHandle uploads a
 * skip trace and passes the incoming result on unchanged.
 */
package com.platform.account.sign.logout.step;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.interfaces.ICommonCallback;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.api.repository.AcLogoutRemindHelper;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.trace.AcTraceManager;

public class AcLogoutStepWallet extends AcBaseLogoutStepAsync<AcLogoutStepResult, AcLogoutStepResult> {
    private static final String TAG = AcLogoutStepWallet.class.getSimpleName();
    /**
     * Set in handleInternal from the source info and read only by traceResult, where it fills the
     * last field of the step trace.
     */
    private boolean isServerAllowed;

    @Override
    void handle(AcLogoutViewModel acLogoutViewModel, AcLogoutStepResult logoutStepResult, ICommonCallback<AcLogoutStepResult> callback) {
        handleInternal(acLogoutViewModel, logoutStepResult, (result) -> {
            traceResult(acLogoutViewModel, result);
            callback.onResponse(result);
        });
    }

    void handleInternal(AcLogoutViewModel acLogoutViewModel, AcLogoutStepResult logoutStepResult, ICommonCallback<AcLogoutStepResult> callback) {
        isServerAllowed = AcLogoutRemindHelper.getIsQueryWallet(acLogoutViewModel.getSourceInfo());
        acLogoutViewModel.getWalletCardHelper().startRemoveWallet(acLogoutViewModel.getContext(), (isContinue, code, msg) -> {
            AccountLogUtil.i(TAG, "isContinue:" + isContinue + ", code:" + code + ", msg:" + msg);
            // This string only drives the NFC exit trace below; the result passed on is built from
            // isContinue, code and msg as the helper reported them, whatever this check decides.
            String result = (-322062 == code) ? "success" : "fail";
            AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountLogoutTrace.exitAccountNfcResult(result, String.valueOf(code), msg));
            callback.onResponse(new AcLogoutStepResult(isContinue, false, code, msg));
        });
    }

    @Override
    boolean skip(AcLogoutViewModel acLogoutViewModel, AcLogoutStepResult logoutStepResult) {
        // The step is also skipped when the token is invalid, in addition to whatever the base
        // class checks.
        return super.skip(acLogoutViewModel, logoutStepResult) || acLogoutViewModel.isTokenInvalid();
    }

    @Override
    AcLogoutStepResult skipHandle(AcLogoutViewModel acLogoutViewModel, AcSourceInfo acSourceInfo, AcLogoutStepResult logoutStepResult) {
        // The incoming result is returned as is, so the previous step's outcome flows on to the
        // next step.
        AcTraceManager.getInstance().upload(acSourceInfo, AccountLogoutTrace.stepWalletResult("fail", String.valueOf(-322076), "skip", ""));
        return logoutStepResult;
    }

    void traceResult(AcLogoutViewModel acLogoutViewModel, AcLogoutStepResult result) {
        AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(),
                AccountLogoutTrace.stepWalletResult(result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()), result.getMsg(), String.valueOf(isServerAllowed)));
    }

    @Override
    String name() {
        return "wallet";
    }

}
