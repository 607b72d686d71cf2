/*
 * Handles wallet cards during logout. shouldSkip narrows the base skip rule so that a needPassword
 * view model always runs this step. runStep wraps the caller's callback in a VerifyResultCallback,
 * then wraps that in a DialogCallback, records whether a wallet query is flagged for the source,
 * and resets the wallet helper. It then either runs the card task at once on the main executor
 * when card info is cached, or posts a wait task on the helper's handler after 500 ms.
 */
package com.jalrovik.logout2;

import com.jalrovik.tlsreuse.DialogCallback;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import com.jalrovik.cloudsync.SwitchTask;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.function.VerifyResultCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.report.LogoutReportParams;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.iy.AcWalletCardHelper;
import com.jalrovik.loginregister.LoginRegisterTask;

/**
 * 钱包卡处理步骤
 */
public final class WalletStep extends LogoutStep<AcLogoutStepResult, AcLogoutStepResult> {

    /**
     * Refreshed on every run from AcLogoutRemindHelper.getIsQueryWallet for the current source.
     */
    public boolean walletChecked;

    @Override
    public final boolean shouldSkip(LogoutViewModel context, AcLogoutStepResult previousStepResult) {
        // A skip needs both the base rule's approval and needPassword() being false, so
        // needPassword true forces the step to run.
        if (super.shouldSkip(context, previousStepResult) && !context.needPassword()) {
            return true;
        }
        return false;
    }

    @Override
    public final void runStep(LogoutViewModel context, AcLogoutStepResult stepResult, VerifyResultCallback callback) {
        VerifyResultCallback runCallback = new VerifyResultCallback(3, this, context, callback);
        walletChecked = com.platform.account.sign.logout.api.repository.AcLogoutRemindHelper.getIsQueryWallet(context.sourceInfo);
        AcWalletCardHelper walletCardHelper = context.dialog;
        AcLogoutMainActivity activity = context.activity;
        DialogCallback callback1 = new DialogCallback(3, context, runCallback);
        Logger2.info("AcWalletCardHelper", "Start remove task");
        // reset runs before cardInfo is read, so the check below sees the helper's state after the
        // reset.
        walletCardHelper.reset();
        if (walletCardHelper.cardInfo != null) {
            Logger2.info("AcWalletCardHelper", "query wallet card from cache");
            AcPushRegistry.ExecutorHolder.INSTANCE.mainExecutor.execute(
                    new LoginRegisterTask(2, walletCardHelper, activity, callback1));
        } else {
            // 预查询结果未返回时，延迟 500ms 后再处理
            Logger2.info("AcWalletCardHelper", "waiting pre query result");
            SwitchTask waitTask = new SwitchTask(5, walletCardHelper, activity, callback1);
            // Only one delayed task is posted here; this method schedules no further retries.
            walletCardHelper.handler.postDelayed(waitTask, 500L);
        }
    }

    @Override
    public final String getStepName() {
        return "wallet";
    }

    @Override
    public final AcLogoutStepResult skipStep(AcSourceInfo sourceInfo, AcLogoutStepResult previousStepResult) {
        String TAG = StatisticsTracker.TAG;
        StatisticsTracker.TrackerHolder.INSTANCE.report(sourceInfo, null,
                LogoutReportParams.buildStepWalletResultParams("fail",
                        String.valueOf(-322076), "skip", ""));
        return previousStepResult;
    }
}
