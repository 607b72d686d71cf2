/*
 * Final logout step that turns the previous result into an action on the page. A result with
 * needNext set is promoted to a finish and shows the success toast. Finishing results go to the
 * activity's handleVerifyStepResult together with the view model's ticket. Any other result is
 * posted to the result LiveData so the page can refresh. The returned result always has needNext
 * true, and skip always returns false.
 */
package com.platform.account.sign.logout.step;

import android.text.TextUtils;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.trace.AcTraceManager;

/**
 * 注销用户:处理最后的回调
 */
public class AcLogoutStepEnd
    extends AcBaseLogoutStep<AcLogoutStepResult,
    AcLogoutStepResult> {
    private static final String TAG = "AcLogoutStepEnd";

    @Override
    AcLogoutStepResult handle(AcLogoutViewModel vm, AcLogoutStepResult lastResult) {
        AcLogoutStepResult result = handleInternal(vm, lastResult);
        traceResult(vm, result);
        return result;
    }

    /**
     * lastResult is mutated in place, so the needFinish test below sees the promotion. For
     * example, needNext true with needFinish false takes the finish branch.
     */
    AcLogoutStepResult handleInternal(AcLogoutViewModel vm, AcLogoutStepResult lastResult) {
        AccountLogUtil.i(TAG,
                "setLogoutCallBack isSuccess:" + lastResult.isNeedNext() + ",code+" + lastResult.getCode()
                        + ",message:" + lastResult.getMsg());
        if (lastResult.isNeedNext()) {// 成功：需要关闭页面
            lastResult.setNeedFinish(true);
            // The toast is shown directly and LiveData.setValue below must be called on the main
            // thread, so this handler is expected to run there.
            CustomToast.showToast(vm.getContext(), R.string.ac_string_diff_dialog_logout_success);
        }
        if (lastResult.isNeedFinish()) {// 关闭页面并返回结果
            vm.getContext().handleVerifyStepResult(
                    new AcLogoutVerifyStepResult(lastResult.isNeedNext(), lastResult.isNeedFinish(),
                            lastResult.getCode(), lastResult.getMsg(), vm.getTicket(), "", ""));
            // Both branches return needNext true; only needFinish differs, telling which path was
            // taken.
            return new AcLogoutStepResult(true, true, lastResult.getCode(), lastResult.getMsg());
        } else {// 否则不关闭页面，只把结果交给页面刷新
            vm.getResultLiveData().setValue(lastResult);
            return new AcLogoutStepResult(true, false, lastResult.getCode(), lastResult.getMsg());
        }
    }

    @Override
    AcLogoutStepResult skipHandle(AcLogoutViewModel vm, AcSourceInfo sourceInfo, AcLogoutStepResult lastResult) {
        // Records the skip with code -322076 and returns the incoming result unchanged.
        AcTraceManager.getInstance().upload(sourceInfo, AccountLogoutTrace.stepEndResult("fail", String.valueOf(
                -322076), "skip", "", ""));
        return lastResult;
    }

    /**
     * The ticket is reported only as whether it is empty ("true" or "false"), along with the
     * needFinish flag.
     */
    void traceResult(AcLogoutViewModel vm, AcLogoutStepResult r) {
        AcTraceManager.getInstance()
                .upload(vm.getSourceInfo(), AccountLogoutTrace.stepEndResult(r.isNeedNext() ? "success" : "fail",
                        String.valueOf(r.getCode()), r.getMsg(), TextUtils.isEmpty(vm.getTicket()) + "",
                        String.valueOf(r.isNeedFinish())));
    }

    @Override
    String name() {
        return "end";
    }

    @Override
    boolean skip(AcLogoutViewModel vm, AcLogoutStepResult lastResult) {
        return false;
    }
}
