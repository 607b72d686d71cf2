/*
 * Takes the support-check result and, when the wallet is supported, removes all wallet cards from
 * the device, reporting to a delete-card dialog holder. If it is unsupported, it sends code
 * -322058 to the holder's callback and dismisses its dialog. If it is supported, it wraps the
 * holder in RemoveCardTask with an optional timer and registers a DismissRunnable around it as the
 * helper's remove callback. It then binds the service with action 2, or, if the service is already
 * bound, runs the background runnable when the helper holds cards, and otherwise finishes at once
 * with a fail result. An exception while starting becomes an error result sent through
 * notifyRemoveResult.
 */
package com.jalrovik.wallet2;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.countdown.TimeoutCallback;
import com.jalrovik.countdown.TimeoutTimer;
import com.jalrovik.wallet.DismissRunnable;
import com.jalrovik.log.Logger2;
import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper;
import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.jalrovik.nfc.rmcard.bean.WltRemoveResult;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.iy.AcWalletCardHelper;
import com.jalrovik.iy.DeleteCardDialogHolder;
import com.jalrovik.account.CloudRestoreHelper;
import com.platform.account.base.data.DefaultResultData;

import java.util.List;

public final class RemoveAllCardsCallback implements ResponseCallback<DefaultResultData> {
    public final DelayedTaskRunner manager;
    /**
     * Declared as TimeoutCallback, but the constructor only accepts a DeleteCardDialogHolder, so
     * the cast in onResponse always succeeds.
     */
    public final TimeoutCallback timeoutTask;
    public final AppCompatActivity activity;
    public final long timeoutMillis;

    public RemoveAllCardsCallback(DelayedTaskRunner manager, DeleteCardDialogHolder timeoutTask,
                                  long timeoutMillis, AppCompatActivity activity) {
        this.manager = manager;
        this.timeoutTask = timeoutTask;
        // A value above zero starts a removal timer; zero or less means no timer.
        this.timeoutMillis = timeoutMillis;
        this.activity = activity;
    }

    @Override
    public void onResponse(DefaultResultData data) {
        WltRemoveNfcHelper helper = null;
        RemoveCardTask formResultCallback = null;

        boolean supported = Boolean.TRUE.equals(JsonUtils.parseObject(
                Boolean.class, data.getResultData()));
        DeleteCardDialogHolder dialogHolder = (DeleteCardDialogHolder) timeoutTask;
        if (!supported) {
            dialogHolder.callback.onResult(-322058, true,
                    "Wallet not supported. method:removeAllNfcCardFromDevice");
            // The dialog is dismissed after the callback, so both are done before returning on the
            // unsupported path.
            AcWalletCardHelper.dismissDialog(dialogHolder.helper, dialogHolder.alertDialog);
            return;
        }
        Logger2.infoWithTag("AcWalletManager", "Start remove wallet card");
        formResultCallback = new RemoveCardTask(dialogHolder);
        if (timeoutMillis > 0L) {
            formResultCallback.timer = new TimeoutTimer(formResultCallback, timeoutMillis, timeoutMillis);
            formResultCallback.timer.start();
        }

        helper = manager.getHelper();
        DismissRunnable dismissRunnable
                = new DismissRunnable(7, dialogHolder, formResultCallback);
        Logger2.info("WltRemoveNfcHelper", "--removeAllNfcCardFromDevice--");
        helper.activity = activity;
        // The helper holds a single remove callback, so a later removal replaces this one.
        helper.removeCallback = dismissRunnable;
        try {
            if (helper.cardService == null) {
                // action 2: remove all cards once the service is bound
                helper.bindService(2, activity.getPackageName());
            } else {
                List<WltCardBean> cardList = helper.cardList;
                // A null or empty card list skips the thread, so the caller still gets an answer
                // even though nothing is removed.
                if (cardList != null && cardList.size() != 0) {
                    if (helper.backgroundRunnable == null) {
                        helper.backgroundRunnable = helper.new WltBackgroundRunnable(2);
                    } else {
                        // The same runnable serves queries too; handleType 2 switches it to the
                        // remove action before the new thread starts.
                        helper.backgroundRunnable.handleType = 2;
                    }
                    new Thread(helper.backgroundRunnable, "removeAllNfcCardFromDevice").start();
                } else {
                    Logger2.info("WltRemoveNfcHelper", "no card need to remove");
                    WltRemoveResult result = new WltRemoveResult("removeAllFinish", "fail",
                            "no card need to remove");
                    Logger2.infoWithTag("AcWalletManager", "onRemoveFinished, result:" + result);
                    // Sent straight to the task, bypassing the helper's remove callback, with
                    // result fail and the reason as its message.
                    formResultCallback.complete(result);
                }
            }
        } catch (Exception e) {
            Logger2.error("WltRemoveNfcHelper", "removeAllNfcCardFromDevice error: " + e);
            // Failures from binding or starting the thread are turned into the standard remove
            // error result and delivered through the helper.
            helper.notifyRemoveResult(CloudRestoreHelper.createWltRemoveErrorResult());
        }
    }
}
