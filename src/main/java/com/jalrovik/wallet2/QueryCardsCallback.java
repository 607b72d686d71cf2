/*
 * Takes the support-check result and, when the wallet is supported, starts a card query on the
 * shared helper. If it is unsupported, it stores an error WalletCardInfo on the checker's dao and
 * stops. If it is supported, it wraps the checker in QueryCardTask, registers a CloudCallbackTask
 * around it as the helper's query callback, and then either binds the card service with action 1
 * or reruns the helper's background runnable on a new thread. An exception while starting becomes
 * an error result sent through notifyQueryResult, not a thrown one.
 */
package com.jalrovik.wallet2;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.country.CloudCallbackTask;
import com.jalrovik.countdown.TimeoutTimer;
import com.jalrovik.log.Logger2;
import com.jalrovik.nfc.rmcard.WltRemoveNfcHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.iy.AcWalletCardHelper;
import com.jalrovik.iy.HubblePushChecker;
import com.jalrovik.iy.WalletCardInfo;
import com.jalrovik.account.CloudRestoreHelper;
import com.platform.account.base.data.DefaultResultData;

public final class QueryCardsCallback implements ResponseCallback<DefaultResultData> {
    public final DelayedTaskRunner manager;
    public final HubblePushChecker queryTask;
    public final AppCompatActivity activity;
    public final long timeoutMillis;

    public QueryCardsCallback(DelayedTaskRunner manager, HubblePushChecker queryTask,
                              AppCompatActivity activity) {
        this.manager = manager;
        this.queryTask = queryTask;
        // Fixed at -1, so onResponse never starts a query timer.
        this.timeoutMillis = -1;
        this.activity = activity;
    }

    @Override
    public void onResponse(DefaultResultData data) {
        WltRemoveNfcHelper helper = null;
        QueryCardTask formResultCallback = null;

        // Only a parsed true counts as supported; false or a null parse result takes the
        // unsupported path.
        boolean supported = Boolean.TRUE.equals(JsonUtils.parseObject(
                Boolean.class, data.getResultData()));
        if (!supported) {
            Logger2.infoWithTag("AcWalletCardHelper", "queryCards unsupported");
            // Code -322029 goes on the dao's cardInfo, and this path makes no other callback.
            WalletCardInfo cardInfo = new WalletCardInfo(false, null, -322029,
                    "Wallet not supported. method:queryNfcCard");
            ((AcWalletCardHelper) queryTask.dao).cardInfo = cardInfo;
            return;
        }
        Logger2.infoWithTag("AcWalletManager", "Start query wallet card");

        formResultCallback = new QueryCardTask(queryTask);
        if (timeoutMillis > 0L) {
            formResultCallback.timer = new TimeoutTimer(formResultCallback, timeoutMillis, timeoutMillis);
            formResultCallback.timer.start();
        }

        helper = manager.getHelper();
        CloudCallbackTask queryCallback = new CloudCallbackTask(19, formResultCallback);
        Logger2.info("WltRemoveNfcHelper", "--queryNfcCard--");
        // The helper holds a single query callback, so each query replaces the one set by any
        // earlier call.
        helper.activity = activity;
        helper.queryCallback = queryCallback;
        try {
            if (helper.cardService == null) {
                // action 1: query cards once the service is bound
                helper.bindService(1, activity.getPackageName());
            } else {
                // The helper keeps one runnable; setting handleType to 1 picks the query action,
                // and each call starts a fresh thread on that same runnable.
                if (helper.backgroundRunnable == null) {
                    helper.backgroundRunnable = helper.new WltBackgroundRunnable(1);
                } else {
                    helper.backgroundRunnable.handleType = 1;
                }
                new Thread(helper.backgroundRunnable, "queryWltNfcCard").start();
            }
        } catch (Exception e) {
            Logger2.error("WltRemoveNfcHelper", "queryNfcCard error: " + e);
            // Failures from binding or starting the thread are turned into the standard query
            // error result and delivered through the helper.
            helper.notifyQueryResult(CloudRestoreHelper.createWltQueryErrorResult());
        }
    }
}
