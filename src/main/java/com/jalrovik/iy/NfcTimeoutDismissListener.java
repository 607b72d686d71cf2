/*
 * Handles dismissal of the card-deleting dialog that WalletCardDeleteDismissListener shows. If the
 * helper's isDialogResult does not accept the shared reference's value, it first cancels
 * everything queued on the helper's handler and marks the dialog closed. It then either reports
 * success right away or starts the helper's delete flow. The choice depends on the recorded click,
 * maxDealTime and removeCompleted.
 */
package com.jalrovik.iy;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.g0.DialogCallback;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class NfcTimeoutDismissListener implements DialogInterface.OnDismissListener {

    public final AcWalletCardHelper helper;
    public final AppCompatActivity activity;
    public final AtomicReference resultRef;
    public final List cards;
    public final DialogCallback callback;

    public NfcTimeoutDismissListener(AcWalletCardHelper acWalletCardHelper, AppCompatActivity appCompatActivity, AtomicReference atomicReference, List list, DialogCallback dialogCallback) {
        this.helper = acWalletCardHelper;
        this.activity = appCompatActivity;
        this.resultRef = atomicReference;
        this.cards = list;
        this.callback = dialogCallback;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        AcWalletCardHelper acWalletCardHelper = this.helper;
        acWalletCardHelper.getClass();
        if (!acWalletCardHelper.isDialogResult((String) this.resultRef.get())) {
            // removeCallbacksAndMessages(null) drops every pending callback and message on that
            // handler, so nothing queued while the dialog was open runs after it closes.
            acWalletCardHelper.handler.removeCallbacksAndMessages(null);
            acWalletCardHelper.dialogClosed.set(true);
            AppCompatActivity appCompatActivity = this.activity;
            List list = this.cards;
            DialogCallback dialogCallback = this.callback;
            // A positive click is tracked as remove_nfc_timeout_dialog_clk together with the card
            // id.
            if ("dialog_positive".equals(acWalletCardHelper.clickResult)) {
                StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.instance;
                AcSourceInfo acSourceInfo = acWalletCardHelper.sourceInfo;
                String cardId = acWalletCardHelper.fromId;
                HashMap createMap = CallbackHelper.createMap("log_tag", "account_exist", 4, "event_id", "remove_nfc_timeout_dialog_clk");
                createMap.put("type", "click");
                createMap.put("from_id", cardId);
                statisticsTracker.track(acSourceInfo, null, Collections.unmodifiableMap(createMap));
                // When maxDealTime is above 5 the button was never disabled, so the flow ends with
                // code -322064 and success true instead of deleting. For example, 6 reports and 5
                // deletes.
                if (acWalletCardHelper.maxDealTime > 5) {
                    Logger2.log("AcWalletCardHelper", "The maxDealTime > 5, 'continue to logout' button is enabled by default");
                    dialogCallback.onResult(-322064, true, "The maxDealTime > 5, 'continue to logout' button is enabled by default");
                    return;
                }
                // Return after this call so that, when removeCompleted is also set, the delete
                // flow is not started a second time below.
                acWalletCardHelper.startDeleteFlow(appCompatActivity, list, dialogCallback);
                return;
            }
            // Without a positive click, the delete flow starts only when removal has already
            // completed; otherwise the dismissal ends with no callback.
            if (acWalletCardHelper.removeCompleted) {
                acWalletCardHelper.startDeleteFlow(appCompatActivity, list, dialogCallback);
            }
        }
    }
}
