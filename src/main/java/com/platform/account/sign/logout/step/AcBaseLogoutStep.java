/*
 * Runs one synchronous step of the account logout chain. start logs the previous result and
 * uploads a start trace, then calls either skipHandle (when skip says so) or handle, uploads an
 * end trace for whichever result comes back, and returns that result. T is the result type the
 * step receives and M the type it produces; both are AcLogoutStepResult subtypes. Subclasses
 * supply handle, skipHandle and name. name is used in the log tags and in both trace events, so it
 * should stay stable for each step.
 */
package com.platform.account.sign.logout.step;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.trace.AcTraceManager;

public abstract class AcBaseLogoutStep<T extends AcLogoutStepResult, M extends AcLogoutStepResult> {


    private static final String TAG_PRE = "LogoutStep-";

    /**
     * 区分是否要执行该步骤
     * 默认条件为上一步结果为执行下一步
     */
    boolean skip(AcLogoutViewModel mVM, T preResult) {
        // Subclasses may widen this rule; the API step, for example, also skips when the view
        // model reports an invalid token.
        return !preResult.isNeedNext();
    }

    public M start(AcLogoutViewModel mVm, T preResult) {
        AccountLogUtil.i(TAG_PRE + name(), "start step " + name() + "," + "preResult : isNeedNext= "
                + preResult.isNeedNext() + ",isNeedFinish= " + preResult.isNeedFinish() + ",code=" + preResult.getCode() + ",msg=" + preResult.getMsg());

        traceStart(mVm, preResult);

        if (skip(mVm, preResult)) {
            AccountLogUtil.i(TAG_PRE + name(), "skip " + name());
            M result = skipHandle(mVm, mVm.getSourceInfo(), preResult);
            // The skip path still uploads an end trace, so every start trace is paired, but it
            // logs no end line.
            traceEnd(mVm, result);
            return result;
        }

        M result = handle(mVm, preResult);
        traceEnd(mVm, result);

        AccountLogUtil.i(TAG_PRE + name(), "end step " + name() + "," + "current result: isNeedNext= "
                + result.isNeedNext() + ",isNeedFinish= " + result.isNeedFinish() + ",code=" + result.getCode() + ",msg=" + result.getMsg());
        return result;
    }

    void traceEnd(AcLogoutViewModel viewModel, M result) {
        // The end trace reports success exactly when the result asks for the next step, so a
        // skipped step that passes on a failing previous result is traced as fail.
        AcTraceManager.getInstance().upload(viewModel.getSourceInfo(),
                AccountLogoutTrace.exitAccountStepEnd(name(), result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()), result.getMsg()));
    }

    void traceStart(AcLogoutViewModel viewModel, T result) {
        AcTraceManager.getInstance().upload(viewModel.getSourceInfo(),
                AccountLogoutTrace.exitAccountStepStart(name()));
    }

    abstract M skipHandle(AcLogoutViewModel viewModel, AcSourceInfo sourceInfo, T result);

    abstract M handle(AcLogoutViewModel viewModel, T result);

    abstract String name();
}
