/*
 * Dialog click handler on the upgrade screen whose action comes from the index given at
 * construction. Index 0 dismisses the dialog and cancels any running download for the activity's
 * package. It marks the activity to exit on destroy when the upgrade flag is 2, then finishes it
 * without a transition animation. Any other index cancels the upgrade through the activity.
 */
package com.jalrovik.upgrade;

import android.content.DialogInterface;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.usercenter.R;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

public final class UpgradeExitListener implements DialogInterface.OnClickListener {
    public final AcUpgradeActivity activity;
    public final int buttonIndex;

    public UpgradeExitListener(AcUpgradeActivity upgradeActivity, int index) {
        buttonIndex = index;
        activity = upgradeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AcUpgradeActivity upgradeActivity = activity;
        switch(buttonIndex) {
            case 0: {
                // 取消升级
                dialog.dismiss();
                UpgradeSDK upgradeSDK = UpgradeSDK.instance;
                // cancelDownload is called only while a download for this package is running; an
                // idle state skips it.
                if (upgradeSDK.isDownloading(upgradeActivity.getPackageName())) {
                    upgradeSDK.cancelDownload(upgradeActivity.getPackageName());
                }
                // Flag 2 is the value AutoCheckListener notifies for at once. exitOnDestroy is set
                // before finish, so it is already in place when the activity is destroyed.
                if (upgradeActivity.upgradeInfo.upgradeFlag == 2) {
                    upgradeActivity.exitOnDestroy = true;
                }
                upgradeActivity.finish();
                // Called right after finish, so the closing screen uses the no-animation resource
                // for both enter and exit.
                upgradeActivity.overridePendingTransition(R.anim.ac_anim_res_no_anim, R.anim.ac_anim_res_no_anim);
                break;
            }

            default: {
                upgradeActivity.cancelUpgrade();
                break;
            }
        }
    }
}
