/*
 * Receives the result of the passkey second verification and either continues to passkey
 * registration or closes the confirm page. A failure, a result without a ticket number, or a
 * missing provider each notify the dialog's optional callback and close the page. With a ticket,
 * the passkey provider is looked up by route and asked to register using the stored app and
 * business ids, and further results go to a PasskeyRegisterCallback. VerifyResultCallback fixes
 * all fields at construction.
 */
package com.jalrovik.passkey3;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.dialog.CallbackHelper;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.api.IPasskeyProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.UserLoginVerityEvent;

import java.util.Collections;
import java.util.HashMap;

public final class PasskeyVerifyCallback implements ResultCallback {
    public final ConfirmDialog confirmDialog;
    public final AcSourceInfo sourceInfo;
    public final FragmentActivity activity;
    /**
     * Both ids come from the config entry matched in VerifyResultCallback and keep their initial
     * values when no entry matched.
     */
    public final String appId;
    public final String businessId;

    public PasskeyVerifyCallback(ConfirmDialog confirmDialog, AcSourceInfo acSourceInfo, FragmentActivity fragmentActivity, String appId, String businessId) {
        this.confirmDialog = confirmDialog;
        this.sourceInfo = acSourceInfo;
        this.activity = fragmentActivity;
        this.appId = appId;
        this.businessId = businessId;
    }

    @Override // com.jalrovik.callbacks.ResultCallback
    public final void onFailure(int code, String message) {
        StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.instance;
        // Only the message is tracked; the code argument is not used.
        statisticsTracker.trackEvent(this.sourceInfo, null, AccountLogHelper.buildPkVerifyResultEvent("fail", message));
        ConfirmDialog confirmDialog = this.confirmDialog;
        ConfirmDialog.ConfirmDialogCallback confirmDialogCallback = confirmDialog.callback;
        if (confirmDialogCallback != null) {
            confirmDialogCallback.onFinishPage();
        }
        confirmDialog.closePage();
    }

    @Override // com.jalrovik.callbacks.ResultCallback
    public final void onSuccess(Object result) {
        UserLoginVerityEvent userLoginVerityEvent = (UserLoginVerityEvent) result;
        // Success is judged by the ticket number alone, so a result with a null ticket counts as a
        // failure even though it arrives through onSuccess. VerifyResultCallback relies on this to
        // report its own errors.
        boolean verified = userLoginVerityEvent.ticketNo != null;
        StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.instance;
        statisticsTracker.trackEvent(this.sourceInfo, null, AccountLogHelper.buildPkVerifyResultEvent(verified ? "success" : "fail", userLoginVerityEvent.msg));
        ConfirmDialog confirmDialog = this.confirmDialog;
        if (verified) {
            AcSourceInfo acSourceInfo = this.sourceInfo;
            String ticketNo = userLoginVerityEvent.ticketNo;
            IPasskeyProvider passkeyProvider = null;
            try {
                // Any exception from the route lookup is tracked as an error event and logged, and
                // the provider stays null.
                passkeyProvider = (IPasskeyProvider) ARouter.getInstance().build("/passkey/passkey").navigation();
            } catch (Exception e) {
                StatisticsTracker errorTracker = StatisticsTracker.TrackerHolder.instance;
                HashMap eventMap = CallbackHelper.newEventMap("log_tag", "account_login_register", 3, "event_id", "pk_safe_register_impl_null");
                eventMap.put("type", "error");
                errorTracker.trackEvent(acSourceInfo, e, Collections.unmodifiableMap(eventMap));
                FindPhoneCallbacks.logErrorFromException(e, new StringBuilder("Get IPasskeyProvider failed:"), "AcScanPermissionFragment");
            }
            // With no provider, the dialog is notified and closed here.
            if (passkeyProvider != null) {
                // The verification ticket and both ids are passed on, and the registration result
                // goes to a new callback holding the dialog and activity.
                passkeyProvider.passkeyRegistrationSafe(acSourceInfo, this.appId, this.businessId, ticketNo, new PasskeyRegisterCallback(confirmDialog, this.activity));
            } else {
                ConfirmDialog.ConfirmDialogCallback providerMissingCallback = confirmDialog.callback;
                if (providerMissingCallback != null) {
                    providerMissingCallback.onFinishPage();
                }
                confirmDialog.closePage();
            }
        } else {
            // The failure path matches onFailure: the callback is notified if set, then the page
            // is closed.
            ConfirmDialog.ConfirmDialogCallback confirmDialogCallback = confirmDialog.callback;
            if (confirmDialogCallback != null) {
                confirmDialogCallback.onFinishPage();
            }
            confirmDialog.closePage();
        }
    }
}
