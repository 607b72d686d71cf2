package com.jalrovik.task;

import com.jalrovik.refreshtoken.RefreshTokenCallback;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.sign.SdkInvokeTrace;
import com.platform.account.token.manager.AcTokenManager;

/**
 * Background task of the token refresh page: restores the account of the calling app from the
 * backup, then continues on the main thread with the login page when no account is logged in, or
 * with the no-password check when one is.
 */
public final class SourceInfoTask implements Runnable {
    public final int taskId;
    public final Object target;
    public final Object extra;

    public SourceInfoTask(int taskId, Object target, Object extra) {
        this.taskId = taskId;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 19: {
                AcSourceInfo sourceInfo = (AcSourceInfo) this.target;
                RefreshTokenCallback callback = (RefreshTokenCallback) this.extra;
                StatisticsTracker.TrackerHolder.INSTANCE.track(sourceInfo, null, SdkInvokeTrace.process("restore"));
                AcTokenManager tokenManager = AcTokenManager.getInstance();
                tokenManager.restore(sourceInfo);
                Runnable next = tokenManager.isLogin()
                        ? new com.jalrovik.dispatch4.DispatchRunnable(23, callback)
                        : new com.jalrovik.feedback.task.DispatchRunnable(27, callback);
                AccountAppExecutors.get().mainThread().execute(next);
                return;
            }
            default:
                break;
        }
    }
}
