/*
 * Dialog click handler on the upgrade screen whose action comes from the index given at
 * construction, not from the clicked button. Index 0 cancels the upgrade through the activity. Any
 * other index dismisses the dialog and starts a new check for the activity's package with the
 * current open id, reporting to the activity's inner listener.
 */
package com.jalrovik.upgrade;

import android.content.DialogInterface;

import com.heytap.upgrade.UpgradeSDK;
import com.platform.account.upgrade.AcUpgradeManager;
import com.platform.account.upgrade.ui.AcUpgradeActivity;

public final class UpgradeConfirmListener implements DialogInterface.OnClickListener {
    public final AcUpgradeActivity activity;
    public final int buttonIndex;

    public UpgradeConfirmListener(AcUpgradeActivity upgradeActivity, int index) {
        buttonIndex = index;
        activity = upgradeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AcUpgradeActivity upgradeActivity = activity;

        // The which argument is ignored; separate instances built with different indices serve
        // different buttons.
        switch (buttonIndex) {
            case 0: {
                upgradeActivity.cancelUpgrade();
                break;
            }

            default: {
                // check for an upgrade again for the current account
                dialog.dismiss();
                UpgradeSDK upgradeSDK = UpgradeSDK.instance;
                String packageName = upgradeActivity.getPackageName();
                CheckUpgradeParam.ExtraParams params = new CheckUpgradeParam.ExtraParams();
                // Read at click time, so the new check uses whichever open id the manager holds at
                // that moment.
                params.openId = AcUpgradeManager.getInstance().getOpenId();
                upgradeSDK.checkUpgrade(CheckUpgradeParam.create(packageName, params,
                        new AcUpgradeActivity.InnerCheckUpgradeListener(upgradeActivity)));
                break;
            }
        }
    }
}
