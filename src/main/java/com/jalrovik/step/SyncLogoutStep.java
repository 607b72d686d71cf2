package com.jalrovik.step;

import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

/**
 * Base of the logout steps that run synchronously (init, protect, find phone, end).
 * {@link #runStep(LogoutViewModel, AcLogoutStepResult)} takes the result of the previous step and
 * returns this step's result on the calling thread. Every run records a step-start and a step-end
 * event, whether the step is skipped or processed.
 */
public abstract class SyncLogoutStep {
    private static final String TAG_PRE = "LogoutStep-";

    /** Kind handed over by the subclass; the steps of the chain pass 0. */
    public final int kind;

    protected SyncLogoutStep(int kind) {
        this.kind = kind;
    }

    /** Name of the step in log tags and trace events. */
    public abstract String getStepName();

    /** Does the work of the step. */
    public abstract AcLogoutStepResult process(LogoutViewModel viewModel, AcLogoutStepResult lastResult);

    /** Result passed on when the step is skipped. */
    public abstract AcLogoutStepResult skipStep(LogoutViewModel viewModel, AcSourceInfo sourceInfo,
                                                     AcLogoutStepResult lastResult);

    /**
     * Whether the step is skipped: by default when the previous result does not ask for the next
     * step. A true result skips the step.
     */
    public boolean isSkippable(LogoutViewModel viewModel, AcLogoutStepResult lastResult) {
        return !lastResult.isNeedNext();
    }

    public final AcLogoutStepResult runStep(LogoutViewModel viewModel, AcLogoutStepResult lastResult) {
        String name = getStepName();
        Logger2.info(TAG_PRE + name, "start step " + name + ",preResult : isNeedNext= " + lastResult.isNeedNext()
                + ",isNeedFinish= " + lastResult.isNeedFinish() + ",code=" + lastResult.getCode()
                + ",msg=" + lastResult.getMsg());
        StatisticsTracker.TrackerHolder.instance.trackEvent(viewModel.sourceInfo, null,
                AccountLogoutTrace.exitAccountStepStart(name));
        AcLogoutStepResult result;
        if (isSkippable(viewModel, lastResult)) {
            Logger2.info(TAG_PRE + name, "skip " + name);
            result = skipStep(viewModel, viewModel.sourceInfo, lastResult);
        } else {
            result = process(viewModel, lastResult);
            Logger2.info(TAG_PRE + name, "end step " + name + ",current result: isNeedNext= " + result.isNeedNext()
                    + ",isNeedFinish= " + result.isNeedFinish() + ",code=" + result.getCode()
                    + ",msg=" + result.getMsg());
        }
        String msg = result.getMsg();
        StatisticsTracker.TrackerHolder.instance.trackEvent(viewModel.sourceInfo, null,
                AccountLogoutTrace.exitAccountStepEnd(name, result.isNeedNext() ? "success" : "fail",
                        String.valueOf(result.getCode()), msg == null ? "" : msg));
        return result;
    }
}
