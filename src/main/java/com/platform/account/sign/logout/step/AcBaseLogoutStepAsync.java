/*
 * Callback-based counterpart of the synchronous logout step, for steps that must wait for the
 * user, such as a dialog choice. start logs the previous result and uploads a start trace. On the
 * skip path it builds the result with skipHandle and answers the callback at once; otherwise it
 * gives handle a wrapper callback that uploads the end trace and logs before forwarding. The
 * caller's callback therefore receives the result only after the end trace, and start may return
 * before any result exists.
 */
package com.platform.account.sign.logout.step;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.interfaces.ICommonCallback;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.trace.AcTraceManager;

public abstract class AcBaseLogoutStepAsync<T extends AcLogoutStepResult, M extends AcLogoutStepResult> {


    private static final String TAG_PRE = "LogoutStep-";

    /**
     * 区分是否要执行该步骤
     * 默认条件为上一步结果为执行下一步
     */
    boolean skip(AcLogoutViewModel mVM, T preResult) {
        return !preResult.isNeedNext();
    }

    public void start(AcLogoutViewModel mVm, T preResult, ICommonCallback<M> callback) {
        AccountLogUtil.i(TAG_PRE + name(), "start step " + name() + "," + "preResult : isNeedNext= "
                + preResult.isNeedNext() + ",isNeedFinish= " + preResult.isNeedFinish() + ",code=" + preResult.getCode() + ",msg=" + preResult.getMsg());

        traceStart(mVm, preResult);

        if (skip(mVm, preResult)) {
            final M result = skipHandle(mVm, mVm.getSourceInfo(), preResult);
            AccountLogUtil.i(TAG_PRE + name(), "skip " + name());
            traceEnd(mVm, result);
            // On the skip path the callback is answered synchronously, inside this start call,
            // before start returns.
            callback.onResponse(result);
            return;
        }

        // The end trace, the end log line and the caller's callback all happen only when handle
        // invokes this wrapper; if handle never calls it, none of them occur.
        handle(mVm, preResult, result -> {
            traceEnd(mVm, result);
            AccountLogUtil.i(TAG_PRE + name(), "end step " + name() + "," + "current result: isNeedNext= "
                    + result.isNeedNext() + ",isNeedFinish= " + result.isNeedFinish() + ",code=" + result.getCode() + ",msg=" + result.getMsg());
            callback.onResponse(result);
        });
    }

    void traceEnd(AcLogoutViewModel viewModel, M result) {
        AcTraceManager.getInstance().upload(viewModel.getSourceInfo(),
                AccountLogoutTrace.exitAccountStepEnd(name(), result.isNeedNext() ? "success" : "fail", String.valueOf(result.getCode()), result.getMsg()));
    }

    void traceStart(AcLogoutViewModel viewModel, T result) {
        AcTraceManager.getInstance().upload(viewModel.getSourceInfo(),
                AccountLogoutTrace.exitAccountStepStart(name()));
    }

    abstract M skipHandle(AcLogoutViewModel viewModel, AcSourceInfo sourceInfo, T result);

    abstract void handle(AcLogoutViewModel viewModel, T result, ICommonCallback<M> callback);

    abstract String name();
}
