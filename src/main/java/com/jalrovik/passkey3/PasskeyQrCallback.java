/*
 * Handles the result of parsing a scanned QR code as a passkey request, and picks the next step
 * from the failure code. On success, and on code -318081 after a server-error toast, the
 * ConfirmDialog page is finished and closed. Code -318080, logged as passkey not found, instead
 * shows a dialog that cannot be cancelled. Its verify button starts verification through
 * PasskeyClickListener kind 0, and its cancel button ends the page through DialogCancelListener
 * kind 0. Any other failure hands the original QR content back to the ConfirmDialog.
 */
package com.jalrovik.passkey3;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.ui2.ToastUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;

public final class PasskeyQrCallback implements ResultCallback {
    public final ConfirmDialog confirmDialog;
    public final FragmentActivity activity;
    public final AcSourceInfo sourceInfo;
    /**
     * The raw scanned text, kept so that any other failure can pass it back to handleQrCode.
     */
    public final String qrContent;

    public PasskeyQrCallback(ConfirmDialog confirmDialog, FragmentActivity fragmentActivity, AcSourceInfo acSourceInfo, String qrContent) {
        this.confirmDialog = confirmDialog;
        this.activity = fragmentActivity;
        this.sourceInfo = acSourceInfo;
        this.qrContent = qrContent;
    }

    @Override // com.jalrovik.callbacks.ResultCallback
    public final void onFailure(int code, String message) {
        FragmentActivity fragmentActivity = this.activity;
        AcSourceInfo acSourceInfo = this.sourceInfo;
        ConfirmDialog confirmDialog = this.confirmDialog;
        if (code == -318080) {
            Logger2.error("AcScanPermissionFragment", "onPasskeyNotFound:" + message);
            StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.instance;
            // A view event for the verify dialog is recorded before the dialog is shown.
            HashMap eventMap = CallbackHelper.newEventMap("log_tag", "account_login_register", 3, "event_id", "pk_verify_dialog");
            eventMap.put("type", "view");
            statisticsTracker.trackEvent(acSourceInfo, null, Collections.unmodifiableMap(eventMap));
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(fragmentActivity);
            alertDialogBuilder.setTitle(R.string.ac_string_dialog_passkey_jump_verify);
            // ConfirmDialog, source info and activity go in as target, param and extra, the order
            // that kind 0 of PasskeyClickListener casts them in.
            alertDialogBuilder.setPositiveButton(R.string.ac_string_userinfo_user_verify_id, new PasskeyClickListener(0, confirmDialog, acSourceInfo, fragmentActivity));
            alertDialogBuilder.setNegativeButton(R.string.ac_string_ui_cancel, new DialogCancelListener(0, confirmDialog, acSourceInfo));
            // With cancelable set to false, the dialog can only be left through one of its two
            // buttons, and both lead to a page action.
            alertDialogBuilder.params.cancelable = false;
            alertDialogBuilder.show();
        } else if (code == -318081) {
            Logger2.info("AcScanPermissionFragment", "passkeyQrParse not support");
            ToastUtils.show(fragmentActivity, R.string.ac_string_ui_network_status_tips_server_error);
            ConfirmDialog.ConfirmDialogCallback confirmDialogCallback = confirmDialog.callback;
            if (confirmDialogCallback != null) {
                confirmDialogCallback.onFinishPage();
            }
            confirmDialog.closePage();
        } else {
            StringUtils2.logJoined("passkeyQrParse onFailure:", message, "AcScanPermissionFragment");
            // Any other code, for example -1, falls back to handling the QR content through the
            // ConfirmDialog with the same activity and source info.
            confirmDialog.handleQrCode(fragmentActivity, this.qrContent, acSourceInfo);
        }
    }

    @Override // com.jalrovik.callbacks.ResultCallback
    public final void onSuccess(Object result) {
        Logger2.info("AcScanPermissionFragment", "passkeyQrParse onSuccess");
        ConfirmDialog confirmDialog = this.confirmDialog;
        ConfirmDialog.ConfirmDialogCallback confirmDialogCallback = confirmDialog.callback;
        if (confirmDialogCallback != null) {
            confirmDialogCallback.onFinishPage();
        }
        confirmDialog.closePage();
    }
}
