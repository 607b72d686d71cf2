/*
 * Asks whether to keep or remove cloud data before logout and records the answer in the view
 * model's clear-data flag, which later steps read. handleInternal resets its fields and the flag,
 * answers at once when CloudProviderCompat reports no new cloud, and otherwise shows
 * AcLogoutConfirmDialogHelper and maps the returned tag. handle wraps this so traceResult uploads
 * each result with the current clearData, isNewCloud and btn_id. These fields are state shared
 * between the dialog callback and tracing.
 */
package com.platform.account.sign.logout.step;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.interfaces.ICommonCallback;
import com.platform.account.external.business.cloudservice.CloudProviderCompat;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.api.repository.AcLogoutRemindHelper;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.dialog.AcLogoutConfirmDialogHelper;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.trace.AcTraceManager;

public class AcLogoutStepCloudTip extends AcBaseLogoutStepAsync<AcLogoutStepResult, AcLogoutStepResult> {

    private boolean clearData;

    private boolean isNewCloud;

    /**
     * Records which dialog outcome ended the step: 1 keep, 2 remove, 3 cancel button, 4 any other
     * tag; -1 means no dialog choice was made.
     */
    private int btn_id;

    private boolean isShowNewDialog(AcLogoutViewModel mVM) {
        // An invalid token always selects the new dialog layout without consulting
        // AcLogoutRemindHelper.
        if (mVM.isTokenInvalid()) {
            return true;
        }
        return AcLogoutRemindHelper.getIsShowNewDialog(mVM.getSourceInfo());
    }

    @Override
    void handle(AcLogoutViewModel mVm, AcLogoutStepResult preResult, ICommonCallback<AcLogoutStepResult> callback) {
        handleInternal(mVm, preResult, result -> {
            traceResult(mVm, result);
            callback.onResponse(result);
        });
    }

    void handleInternal(AcLogoutViewModel mVm, AcLogoutStepResult preResult, ICommonCallback<AcLogoutStepResult> callback) {
        clearData = false;
        btn_id = -1;
        // Resetting the flag first means that a run without the dialog, or a cancelled one, leaves
        // clear data false instead of keeping a value from an earlier run.
        mVm.setClearData(clearData);
        isNewCloud = CloudProviderCompat.isNewCloud(mVm.getContext());
        if (!isNewCloud) {
            // Without the new cloud, no question is asked and logout continues with data kept.
            callback.onResponse(new AcLogoutStepResult(true, false, -322013, "cloud not show"));
            return;
        }

        AcLogoutConfirmDialogHelper helper = new AcLogoutConfirmDialogHelper();
        helper.show(mVm, isShowNewDialog(mVm), tag -> {

            switch (tag) {
                // 保留云空间
                case "1": {
                    btn_id = 1;
                    clearData = false;
                    mVm.setClearData(clearData);
                    callback.onResponse(new AcLogoutStepResult(true, false, -322014, "cloud data select reserve"));
                    break;
                }
                // 删除云空间
                case "2": {
                    // Only this tag sets clear data to true. The API step then sends the
                    // clear-data type with ticket validation, and the clear-data step deletes with
                    // that choice.
                    btn_id = 2;
                    clearData = true;
                    mVm.setClearData(clearData);
                    callback.onResponse(new AcLogoutStepResult(true, false, -322016, "cloud data select remove"));
                    break;
                }
                // 点击按钮取消注销
                case "3": {
                    btn_id = 3;
                    // Both cancel outcomes stop further steps without finishing and share code
                    // -322015; btn_id tells them apart in the trace.
                    callback.onResponse(new AcLogoutStepResult(false, false, -322015, "cloud data select btn cancel"));
                    break;
                }
                // back关闭dialog
                default: {
                    btn_id = 4;
                    callback.onResponse(new AcLogoutStepResult(false, false, -322015, "cloud data select back cancel"));
                    break;
                }
            }
        });
    }

    @Override
    AcLogoutStepResult skipHandle(AcLogoutViewModel viewModel, AcSourceInfo sourceInfo, AcLogoutStepResult result) {
        AcTraceManager.getInstance().upload(sourceInfo, AccountLogoutTrace.stepCloudTipsResult("fail", String.valueOf(-322076), "skip",
                "", "", ""));
        // A skipped step returns the previous result unchanged and leaves the clear-data flag as
        // it was.
        return result;
    }

    void traceResult(AcLogoutViewModel viewModel, AcLogoutStepResult result) {
        AcTraceManager.getInstance().upload(viewModel.getSourceInfo(),
                AccountLogoutTrace.stepCloudTipsResult(result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()),
                        result.getMsg(), String.valueOf(clearData), String.valueOf(isNewCloud), String.valueOf(btn_id)));
    }

    @Override
    String name() {
        return "cloudTips";
    }
}
