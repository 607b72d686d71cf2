/*
 * Reacts to a two-choice dialog being dismissed by reading which button the helper recorded. The
 * positive choice is tracked and passed, inside a DismissRunnable carrying the callback, to a
 * delayed support check. The negative choice is tracked and reported to the callback at once, and
 * any other value does nothing. Nothing runs at all when the helper's isDialogResult accepts the
 * value held in the shared AtomicReference.
 */
package com.jalrovik.iy;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.wallet.DismissRunnable;
import com.jalrovik.log.Logger2;
import com.jalrovik.g0.DialogCallback;
import com.jalrovik.executor.LogoutCallbackHolder;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.wallet2.DelayedTaskRunner;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;

import java.util.concurrent.atomic.AtomicReference;

public final class IgnoreContinueDismissListener implements DialogInterface.OnDismissListener {

    public final AcWalletCardHelper helper;
    public final AppCompatActivity activity;
    public final AtomicReference resultRef;
    public final DialogCallback callback;

    public IgnoreContinueDismissListener(AcWalletCardHelper acWalletCardHelper, AppCompatActivity appCompatActivity, AtomicReference atomicReference, DialogCallback dialogCallback) {
        this.helper = acWalletCardHelper;
        this.activity = appCompatActivity;
        this.resultRef = atomicReference;
        this.callback = dialogCallback;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Maps the click string to a case: negative gives 1, positive gives 0, and anything else
        // gives 65535, which only reaches the default branch.
        char choice;
        AcWalletCardHelper acWalletCardHelper = this.helper;
        acWalletCardHelper.getClass();
        if (!acWalletCardHelper.isDialogResult((String) this.resultRef.get())) {
            String clickResult = acWalletCardHelper.clickResult;
            // getClass() is called here only so that a null clickResult throws
            // NullPointerException before equals is used.
            clickResult.getClass();
            if (clickResult.equals("dialog_negative")) {
                choice = 1;
            } else if (!clickResult.equals("dialog_positive")) {
                choice = 65535;
            } else {
                choice = 0;
            }
            String cardId = acWalletCardHelper.fromId;
            AcSourceInfo acSourceInfo = acWalletCardHelper.sourceInfo;
            DialogCallback dialogCallback = this.callback;
            switch (choice) {
                // Positive is tracked with value "1". The callback is not invoked here; it is
                // handed to the DismissRunnable instead.
                case 0:
                    StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.instance;
                    statisticsTracker.track(acSourceInfo, null, AccountUtils.buildRemoveNfcFailClickParams(cardId, "1"));
                    DismissRunnable dismissRunnable = new DismissRunnable(3, dialogCallback, this.activity);
                    DelayedTaskRunner delayedTaskRunner = acWalletCardHelper.taskRunner;
                    delayedTaskRunner.getClass();
                    AppCompatActivity appCompatActivity = this.activity;
                    // The wallet opens after a support check of at most 500 ms, tied to the activity.
                    delayedTaskRunner.checkSupport(appCompatActivity, 500, new LogoutCallbackHolder(4, delayedTaskRunner, dismissRunnable, appCompatActivity));
                    return;
                // Negative is tracked with value "2" and reported as code -322068 with success
                // true.
                case 1:
                    Logger2.log("AcWalletCardHelper", "Ignore and continue");
                    StatisticsTracker.TrackerHolder.instance.track(acSourceInfo, null, AccountUtils.buildRemoveNfcFailClickParams(cardId, "2"));
                    dialogCallback.onResult(-322068, true, "Ignore and continue");
                    return;
                // Any other click, for example an empty string, ends with no tracking and no
                // callback.
                default:
            }
        }
    }
}
