/*
 * Sends a dialog cancel to one of four actions picked by kind, casting the stored target to the
 * type that branch expects. Kind 0 finishes the token-invalid activity, kind 1 ends the upgrade
 * activity, kind 2 cancels a JavaScript dialog result, and any other kind forwards the cancel as a
 * click.
 */
package com.jalrovik.dialog3;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.usercenter.R;
import com.platform.account.sign.invalid.AcLoginTokenInvalidActivity;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

/**
 * 弹窗取消监听
 */
public final class UpgradeCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public UpgradeCancelListener(int k, Object c) {
        kind = k;
        target =c;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        Object object = target;
        switch (kind){
            case 0:{
                AcLoginTokenInvalidActivity activity = (AcLoginTokenInvalidActivity) object;
                activity.finishWithResult(activity.pendingResult);
            }
            break;
            case 1:{
                AcUpgradeActivity activity = (AcUpgradeActivity) object;
                UpgradeSDK instance = UpgradeSDK.instance;
                // An in-progress download for this app's package is cancelled first, so leaving
                // the upgrade screen also stops it.
                if (instance.isDownloading(activity.getPackageName())) {
                    instance.cancelDownload(activity.getPackageName());
                }
                activity.finish();
                // Uses the same no-animation resource for enter and exit, so the activity closes
                // without a visible transition.
                activity.overridePendingTransition(R.anim.ac_anim_res_no_anim, R.anim.ac_anim_res_no_anim);
            }
            break;
            case 2:{
                JsResult result = (JsResult) object;
                result.cancel();
            }
            break;
            default:{
                ((DialogInterface.OnClickListener) object).onClick(dialogInterface, 0);
            }
            break;
        }
    }
}
