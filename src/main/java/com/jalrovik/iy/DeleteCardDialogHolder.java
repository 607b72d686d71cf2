/*
 * Holds the state of one wallet-card deleting dialog: the dialog, its title view, list adapter,
 * recycler view and confirm button. It keeps these together with the helper, callback, activity
 * and card list, so WalletCardDeleteDismissListener can hand them as a single TimeoutCallback to
 * the DelayedTask it posts.
 */
package com.jalrovik.iy;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.g0.DialogCallback;
import com.jalrovik.walletcard.WalletCardEditAdapter;
import com.jalrovik.countdown.TimeoutCallback;

import java.util.List;

public final class DeleteCardDialogHolder implements TimeoutCallback {

    public final AcWalletCardHelper helper;
    public final DialogCallback callback;
    public final androidx.appcompat.app.AlertDialog alertDialog;
    public final AppCompatActivity activity;
    public final List cards;
    public final TextView titleView;
    public final WalletCardEditAdapter adapter;
    public final RecyclerView recyclerView;
    /**
     * The dialog's android.R.id.button1 button, left disabled at creation when the helper's
     * maxDealTime is 5 or less.
     */
    public final Button confirmButton;

    public DeleteCardDialogHolder(AcWalletCardHelper acWalletCardHelper, DialogCallback dialogCallback, androidx.appcompat.app.AlertDialog alertDialog, AppCompatActivity appCompatActivity, List list, TextView textView, WalletCardEditAdapter walletCardEditAdapter, RecyclerView recyclerView, Button button) {
        this.helper = acWalletCardHelper;
        this.callback = dialogCallback;
        this.alertDialog = alertDialog;
        this.activity = appCompatActivity;
        this.cards = list;
        this.titleView = textView;
        this.adapter = walletCardEditAdapter;
        this.recyclerView = recyclerView;
        this.confirmButton = button;
    }
}
