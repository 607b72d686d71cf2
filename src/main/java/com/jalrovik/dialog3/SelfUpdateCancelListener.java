/*
 * Handles cancellation of several different dialogs through one listener class, choosing the
 * reaction from the kind code given at construction. The target is stored as a plain Object and
 * cast in onCancel to the type its kind expects, so a mismatched pair throws ClassCastException.
 * Kind 0 closes a login-token activity, 1 records a cloud-data choice, 2 clears a self-update
 * dialog reference, and any other value cancels a JavaScript prompt.
 */
package com.jalrovik.dialog3;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import com.jalrovik.helper.AppHelper;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.logout.CloudDataSelector;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.process.StatProcess;
import com.jalrovik.selfupdate.SelfUpdateDialogController;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;

/**
 * 弹窗取消监听
 */
public final class SelfUpdateCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public SelfUpdateCancelListener(int kind, StatProcess finalStatProcess, SelfUpdateDialogController finalStatDialogController) {
        // 该构造固定为自更新弹窗取消
        this.kind = 2;
        this.target = finalStatDialogController;
    }

    public SelfUpdateCancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        Object object = this.target;
        switch (kind){
            case 0:{
                AcLoginTokenInvalidActivity activity = (AcLoginTokenInvalidActivity) object;
                activity.finishWithResult(activity.pendingResult);
            }
            break;
            case 1:{
                CloudDataSelector controller = (CloudDataSelector) object;
                // The reminder flag becomes "1" when set and "0" otherwise, and the cancel is then
                // both tracked and handled as choice "4".
                String checked = controller.showRemindDialog ? "1" : "0";
                StatisticsTracker tracker = StatisticsTracker.TrackerHolder.INSTANCE;
                LogoutViewModel config = controller.session;
                tracker.track(config.sourceInfo, null, AccountUtils.buildExitCloudDataClickParams(checked, config.phone, "4"));
                controller.onCloudDataSelected("4");
            }
            break;
            case 2:{
                SelfUpdateDialogController controller = (SelfUpdateDialogController) object;
                AppHelper.logDebug("SauSelfUpdateAgent", "onCancel");
                // Clearing the stored dialog means the controller's state no longer refers to the
                // cancelled dialog.
                controller.dialogState.currentDialog = null;
            }
            break;
            default:{
                // Any kind other than 0 to 2 lands here, so the target must be a JsPromptResult.
                JsResult result = (JsPromptResult) object;
                result.cancel();
            }
            break;
        }
    }
}
