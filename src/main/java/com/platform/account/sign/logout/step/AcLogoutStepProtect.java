/*
 * Asks the server whether the account is under logout protection and turns the answer into a step
 * result for the logout flow. handle runs handleInternal, which makes a blocking repository
 * request, and then traceResult uploads the outcome. The isProtect field carries the protection
 * flag from the first call to the second. A protected account gets a dialog posted to the main
 * thread, and a failed request shows the server message as a toast.
 */
package com.platform.account.sign.logout.step;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.sign.logout.api.repository.AcProtectRepository;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.dialog.AcLogoutProtectAccountDialogFragment;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;

/**
 * @描述: 判断是否处于注销保护中
 */
public class AcLogoutStepProtect extends AcBaseLogoutStep<AcLogoutStepResult, AcLogoutStepResult> {

    private static final String TAG = AcLogoutStepProtect.class.getSimpleName();

    /**
     * Repository owned by this step; each handleInternal call makes one synchronous protect-status
     * request through it.
     */
    private AcProtectRepository mAcProtectRepository = new AcProtectRepository();
    /**
     * Written by handleInternal and read by traceResult. It is reset to false on every run, so a
     * failed request traces false rather than the previous run's value.
     */
    private boolean isProtect;

    /**
     * 检查账户是否处于注销保护期间
     * 如果处于注销保护期间，则弹出保护提示，并终止注销流程
     *
     * @param acLogoutViewModel
     * @return 当前步骤的结果，处于注销保护期时不再进入下一步
     */
    @Override
    AcLogoutStepResult handle(AcLogoutViewModel acLogoutViewModel, AcLogoutStepResult result) {
        AcLogoutStepResult stepResult = handleInternal(acLogoutViewModel, result);
        traceResult(acLogoutViewModel, stepResult);
        return stepResult;
    }

    AcLogoutStepResult handleInternal(AcLogoutViewModel acLogoutViewModel, AcLogoutStepResult result) {
        isProtect = false;
        AccountLogUtil.i(TAG, "requestProtectStatus");
        AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountLogoutTrace.protectCheckStart());
        AcNetResponse<AcProtectStatusResponse, ?> response = mAcProtectRepository.requestProtectStatus(acLogoutViewModel.getSourceInfo());
        // Success needs both a successful response and non-null data. A successful response with
        // null data takes the failure path and reports its code and message.
        if (response.isSuccess() && response.getData() != null) {
            isProtect = response.getData().freeze;
            if (response.getData().freeze) {
                AccountLogUtil.i(TAG, "openProtectFragment");
                // The traced protection kind is "2" when inApplyQuitGuardianProcess is true and
                // "1" otherwise. The same flag picks the dialog variant.
                AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountLogoutTrace.protectCheckResult(
                        response.getData().inApplyQuitGuardianProcess ? "2" : "1", "success", response.getCode() + "", ""));
                // Android dialogs must be shown from the UI thread, so the show call is posted to
                // the main-thread executor while this method returns the result at once.
                AccountAppExecutors.get().mainThread().execute(() -> AcLogoutProtectAccountDialogFragment.show(
                        acLogoutViewModel.getContext().getSupportFragmentManager(), response.getData().inApplyQuitGuardianProcess));
                return new AcLogoutStepResult(false, false, -322001, "Account is Protect status");
            }
            AccountLogUtil.i(TAG, "not protect account");
            AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountLogoutTrace.protectCheckResult("0", "success", response.getCode() + "", ""));
            // For an unprotected account the first flag is true, unlike every other result built
            // here, and "0" is traced as the protection kind.
            return new AcLogoutStepResult(true, false, -322012, "Account not Protect status");
        } else {
            AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountLogoutTrace.protectCheckResult("", "fail", response.getCode() + "", response.getErrorMessage()));
        }
        // Reached only from the failure branch, because both success branches return. The toast
        // and the returned result carry the server's error message and code.
        AccountAppExecutors.get().mainThread().execute(() -> CustomToast.showToast(acLogoutViewModel.getContext(), response.getErrorMessage()));
        return new AcLogoutStepResult(false, false, response.getCode(), response.getErrorMessage());
    }

    @Override
    String name() {
        return "protect";
    }

    @Override
    AcLogoutStepResult skipHandle(AcLogoutViewModel acLogoutViewModel, AcSourceInfo sourceInfo, AcLogoutStepResult result) {
        // A skipped step still uploads a trace with the fixed code -322076 and hands on the
        // incoming result unchanged; isProtect is not touched.
        AcTraceManager.getInstance().upload(sourceInfo, AccountLogoutTrace.stepProtectResult("fail", String.valueOf(-322076), "skip", ""));
        return result;
    }

    void traceResult(AcLogoutViewModel acLogoutViewModel, AcLogoutStepResult result) {
        // Traced as success only when the result asks for the next step. The last argument is the
        // isProtect value left by handleInternal.
        AcTraceManager.getInstance().upload(acLogoutViewModel.getSourceInfo(), AccountLogoutTrace.stepProtectResult(result.isNeedNext() ? "success" : "fail",
                String.valueOf(result.getCode()), result.getMsg(), String.valueOf(isProtect)));
    }
}
