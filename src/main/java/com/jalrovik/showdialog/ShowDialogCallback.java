/*
 * Dialog listener that keeps the arguments of a pending JS API dialog request. When the dialog
 * reports an action, it forwards them with the action string and result bundle to
 * ShowDialogExecutor.handleJsApiCallback.
 */
package com.jalrovik.showdialog;

import android.os.Bundle;

import com.jalrovik.dialog.DialogActionListener;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import com.platform.account.acwebview.executor.showdialog.ShowDialogExecutor;

public final class ShowDialogCallback implements DialogActionListener {
    public final ShowDialogExecutor executor;
    public final JsonObjectWrapper callback;
    public final int requestCode;
    public final JsApiFragment dialogParams;
    public final JsonCallback listener;
    public ShowDialogCallback(ShowDialogExecutor showDialogExecutor,JsonObjectWrapper callback,int requestCode,JsApiFragment dialogParams,JsonCallback listener){
        this.executor = showDialogExecutor;
        this.callback = callback;
        this.requestCode = requestCode;
        this.dialogParams = dialogParams;
        this.listener = listener;
    }
    @Override
    public void onDialogAction(Bundle bundle, String s) {
        executor.handleJsApiCallback(callback, requestCode, dialogParams, listener, s, bundle);
    }
}
