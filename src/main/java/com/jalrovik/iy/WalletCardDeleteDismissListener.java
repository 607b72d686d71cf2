/*
 * Handles dismissal of the confirm dialog that offers to delete the wallet cards, going by the
 * button the helper recorded. Neutral and negative choices, and any other value such as a back
 * press or outside tap, are reported to the callback with fixed codes. The positive choice, when
 * the network is available, builds a non-cancelable deleting dialog listing the cards and installs
 * a NfcTimeoutDismissListener on it. It then passes a DeleteCardDialogHolder to the task runner
 * through a RemoveAllCardsCallback. The new dialog gets a fresh AtomicReference, shared by its
 * button listener and its dismiss listener.
 */
package com.jalrovik.iy;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.dialog.ConfirmDialogBuilder;
import com.jalrovik.log.Logger2;
import com.jalrovik.g0.DialogCallback;
import com.jalrovik.walletcard.WalletCardEditAdapter;
import com.jalrovik.account.id.NetworkUtils;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.wallet2.DelayedTaskRunner;
import com.jalrovik.wallet2.RemoveAllCardsCallback;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class WalletCardDeleteDismissListener implements DialogInterface.OnDismissListener {

    public final AcWalletCardHelper helper;
    public final AppCompatActivity activity;
    public final AtomicReference resultRef;
    public final List cards;
    public final DialogCallback callback;

    public WalletCardDeleteDismissListener(AcWalletCardHelper acWalletCardHelper, AppCompatActivity appCompatActivity, AtomicReference atomicReference, List list, DialogCallback dialogCallback) {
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
            String clickResult = acWalletCardHelper.clickResult;
            String cardId = acWalletCardHelper.fromId;
            AcSourceInfo acSourceInfo = acWalletCardHelper.sourceInfo;
            DialogCallback dialogCallback = this.callback;
            // Switching on a String throws NullPointerException when clickResult is null. Tracking
            // values are "2" for positive, "1" for neutral and "3" for negative; the default
            // branch is not tracked.
            switch (clickResult) {
                case "dialog_positive":
                    StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.instance;
                    statisticsTracker.track(acSourceInfo, null, AccountUtils.buildExitNfcClickParams(cardId, "2"));
                    AppCompatActivity appCompatActivity = this.activity;
                    // Without a connection nothing is deleted: a toast is shown and the callback
                    // gets code -322069 with success false.
                    if (!NetworkUtils.isNetworkConnected(appCompatActivity)) {
                        Logger2.log("AcWalletCardHelper", "Network unconnected");
                        ToastUtils.show(appCompatActivity, R.string.ac_string_network_status_tips_no_connect);
                        dialogCallback.onResult(-322069, false, "Network unconnected");
                        return;
                    }
                    Logger2.log("AcWalletCardHelper", "Show wallet card deleting dialog");
                    // Clearing clickResult matters because NfcTimeoutDismissListener reads the
                    // same field. A leftover "dialog_positive" from this dialog would otherwise
                    // count as a click on the new one.
                    acWalletCardHelper.clickResult = "";
                    AtomicReference atomicReference = new AtomicReference("");
                    // The deleted count restarts at zero for this run and is the first number
                    // shown in the progress text.
                    acWalletCardHelper.deletedCount = 0;
                    String content;
                    // With maxDealTime 5 or less the text shows progress, for example 0 and 5;
                    // above 5 a fixed long-time message is used instead.
                    if (acWalletCardHelper.maxDealTime <= 5) {
                        content = appCompatActivity.getResources().getString(R.string.ac_string_delete_wallet_card_deleting_content, Integer.valueOf(acWalletCardHelper.deletedCount), Integer.valueOf(acWalletCardHelper.maxDealTime));
                    } else {
                        content = appCompatActivity.getResources().getString(R.string.ac_string_delete_wallet_card_deleting_long_time_content);
                    }
                    List list = this.cards;
                    WalletCardEditAdapter walletCardEditAdapter = new WalletCardEditAdapter(appCompatActivity, content, list);
                    // The plural form is chosen by card count and formatted with 0 done and the
                    // total, so 3 cards give quantity 3 with arguments 0 and 3.
                    String quantityString = appCompatActivity.getResources().getQuantityString(R.plurals.ac_string_delete_wallet_card_deleting_title, list.size(), 0, Integer.valueOf(list.size()));
                    View inflate = LayoutInflater.from(appCompatActivity).inflate(R.layout.ac_layout_dialog_delete_wallet_card, null);
                    RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.list_view);
                    recyclerView.setLayoutManager(new LinearLayoutManager(appCompatActivity));
                    recyclerView.setAdapter(walletCardEditAdapter);
                    ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(appCompatActivity);
                    AlertDialogBuilder.Params alertParams = confirmDialogBuilder.params;
                    // Because the dialog is not cancelable, back presses and outside taps are not
                    // meant to close it.
                    alertParams.cancelable = false;
                    confirmDialogBuilder.setTitle(quantityString);
                    confirmDialogBuilder.setView(inflate);
                    confirmDialogBuilder.setPositiveButton(R.string.ac_string_exit_continue, new DeleteDialogClickListener(atomicReference, 0));
                    NfcTimeoutDismissListener nfcTimeoutDismissListener = new NfcTimeoutDismissListener(acWalletCardHelper, appCompatActivity, atomicReference, list, dialogCallback);
                    // Dismissal of the new dialog goes to NfcTimeoutDismissListener, which gets
                    // the same reference, card list and callback.
                    alertParams.onDismissListener = nfcTimeoutDismissListener;
                    androidx.appcompat.app.AlertDialog create = confirmDialogBuilder.show();
                    TextView textView = (TextView) create.findViewById(R.id.alertTitle);
                    // button1 is the platform id of the positive button. It starts disabled when
                    // maxDealTime is 5 or less. Above 5 it stays enabled, so a click reports
                    // success at once in NfcTimeoutDismissListener.
                    Button button = (Button) create.findViewById(android.R.id.button1);
                    if (acWalletCardHelper.maxDealTime <= 5) {
                        button.setEnabled(false);
                    }
                    System.currentTimeMillis();
                    DeleteCardDialogHolder deleteCardDialogHolder = new DeleteCardDialogHolder(acWalletCardHelper, dialogCallback, create, appCompatActivity, list, textView, walletCardEditAdapter, recyclerView, button);
                    DelayedTaskRunner delayedTaskRunner = acWalletCardHelper.taskRunner;
                    delayedTaskRunner.getClass();
                    // The wallet support check may take 500 ms. The removal timeout is maxDealTime
                    // minutes in ms, e.g. 5 gives 5*60*1000 = 300000; above 5 it passes -1.
                    delayedTaskRunner.checkSupport(appCompatActivity, 500, new RemoveAllCardsCallback(delayedTaskRunner, deleteCardDialogHolder, (long) (acWalletCardHelper.maxDealTime <= 5 ? acWalletCardHelper.maxDealTime * 60 * 1000 : -1), appCompatActivity));
                    return;
                // Neutral keeps the cards on the device and reports code -322055 with success
                // true.
                case "dialog_neutral":
                    Logger2.log("AcWalletCardHelper", "Keep in device");
                    StatisticsTracker.TrackerHolder.instance.track(acSourceInfo, null, AccountUtils.buildExitNfcClickParams(cardId, "1"));
                    dialogCallback.onResult(-322055, true, "Keep in device");
                    return;
                // Negative cancels with code -322056 and success false.
                case "dialog_negative":
                    Logger2.log("AcWalletCardHelper", "Operation interrupted by cancel");
                    StatisticsTracker.TrackerHolder.instance.track(acSourceInfo, null, AccountUtils.buildExitNfcClickParams(cardId, "3"));
                    dialogCallback.onResult(-322056, false, "Operation interrupted by cancel");
                    return;
                // Any other value, including the empty string, is treated as a back press or
                // outside tap and reports -322057 with success false.
                default:
                    Logger2.log("AcWalletCardHelper", "Operation interrupted by tap outside or back");
                    dialogCallback.onResult(-322057, false, "Operation interrupted by tap outside or back");
                    return;
            }
        }
    }
}
