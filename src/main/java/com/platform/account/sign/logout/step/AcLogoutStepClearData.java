/*
 * Deletes local account data as a synchronous logout step, following the clear-data choice stored
 * in the view model. handle runs handleInternal, which traces the choice, calls
 * AcLogoutDeleteDataUserCase.delete and turns its boolean into a result. traceResult then uploads
 * that result with the choice. Only the base skip rule applies, so this step runs whenever the
 * previous result asks for the next step, whatever the token state.
 */
package com.platform.account.sign.logout.step;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.data.AcLogoutDeleteDataUserCase;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.trace.AcTraceManager;

public class AcLogoutStepClearData extends AcBaseLogoutStep<AcLogoutStepResult, AcLogoutStepResult> {

    private static final String TAG = AcLogoutStepClearData.class.getSimpleName();

    @Override
    AcLogoutStepResult handle(AcLogoutViewModel mVm, AcLogoutStepResult preResult) {
        AcLogoutStepResult result = handleInternal(mVm, preResult);
        traceResult(mVm, result);
        return result;
    }

    AcLogoutStepResult handleInternal(AcLogoutViewModel mVm, AcLogoutStepResult preResult) {
        AccountLogUtil.i(TAG, "clearData");
        AcTraceManager.getInstance().upload(mVm.getSourceInfo(), AccountLogoutTrace.clearData(mVm.isClearData() + ""));
        boolean isDeleteDataSuccess = AcLogoutDeleteDataUserCase.delete(mVm.getSourceInfo(), mVm.isClearData(), "logout");
        // Success continues with code -322071 and failure stops with -322072; neither finishes,
        // and both carry the same message.
        return new AcLogoutStepResult(isDeleteDataSuccess, false,
                isDeleteDataSuccess ? -322071 : -322072, "clear data");
    }


    @Override
    AcLogoutStepResult skipHandle(AcLogoutViewModel viewModel, AcSourceInfo sourceInfo, AcLogoutStepResult result) {
        AcTraceManager.getInstance().upload(sourceInfo,
                AccountLogoutTrace.stepClearDataResult("fail", String.valueOf(-322076), "skip", ""));
        // A skipped step returns the previous result unchanged.
        return result;
    }


    void traceResult(AcLogoutViewModel viewModel, AcLogoutStepResult result) {
        AcTraceManager.getInstance().upload(viewModel.getSourceInfo(),
                AccountLogoutTrace.stepClearDataResult(result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()), result.getMsg(), String.valueOf(viewModel.isClearData())));
    }

    @Override
    String name() {
        return "clearData";
    }
}
