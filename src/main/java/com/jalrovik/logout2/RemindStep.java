/*
 * Runs the remind step of the logout flow and reports a skip event to statistics when the step is
 * bypassed. runStep wraps the caller's callback in a StepCallback, resets state to -1, and queues
 * a SwitchTask holding this step, the view model and that wrapper on the shared main executor.
 */
package com.jalrovik.logout2;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.jalrovik.cloudsync.SwitchTask;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.function.VerifyResultCallback;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.report.LogoutReportParams;
import com.jalrovik.statistics.StatisticsTracker;

/**
 * Logout step that shows the remind page on the main thread and reports a skip with code -322076
 * when bypassed.
 */
public final class RemindStep extends LogoutStep<AcLogoutStepResult, AcLogoutStepResult> {
    /**
     * Public, so code outside this class can read or change it; runStep resets it to -1 at the
     * start of every run.
     */
    public int state;

    @Override
    public final void runStep(LogoutViewModel context, AcLogoutStepResult stepResult, VerifyResultCallback callback) {
        StepCallback stepCallback = new StepCallback(2, this, context, callback);
        // The reset comes before execute, so the queued task, which holds this step, always starts
        // from -1 rather than from a previous run's value.
        state = -1;
        AcPushRegistry.ExecutorHolder.INSTANCE.mainExecutor.execute(new SwitchTask(6, this, context, stepCallback));
    }

    @Override
    public final String getStepName() {
        return "remind";
    }

    @Override
    public final AcLogoutStepResult skipStep(AcSourceInfo sourceInfo, AcLogoutStepResult previousStepResult) {
        String TAG = StatisticsTracker.TAG;
        // A skip is reported as a "fail" result with code -322076 and reason "skip".
        StatisticsTracker.TrackerHolder.INSTANCE.report(sourceInfo, null,
                LogoutReportParams.buildStepRemindResultParams("fail", String.valueOf(-322076), "skip", ""));
        // The previous result passes through unchanged, so the next step receives the same data it
        // would have seen from the one before.
        return previousStepResult;
    }
}
