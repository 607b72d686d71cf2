/*
 * Handles automatic upgrade-check results, choosing between a prompt and a notification and
 * recording reminder state in AcUpgradeSpUtil. For flag 0 the prompt through
 * AcUpgradeMonitorService.notifyUpgrade is limited to REMIND_TIMES per version and one per day,
 * after which only a notification is shown. Every result, including null, stores today's string as
 * the last auto-check day, which AcUpgradeHelper compares before starting another daily check.
 */
package com.platform.account.upgrade.ui;

import android.content.Context;
import android.util.Log;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.platform.account.upgrade.ui.util.AcUpgradeSpUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.jalrovik.upgradecheck.CheckUpgradeCallback;

class AutoCheckListener implements CheckUpgradeCallback {

    private static final int REMIND_TIMES = 3;
    private static final String TAG = "AutoCheckListener";
    private Context mContext;

    public AutoCheckListener(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void onCheckError(UpgradeException upgradeException) {
        // Errors are only logged; the last auto-check day is not written, so a later automatic
        // check on the same day runs again.
        Log.w(TAG,
                "error code is " + upgradeException.getErrorCode() + "msg is " + upgradeException
                        .getMessage());
    }

    @Override
    public void onCheckResult(UpgradeInfo upgradeInfo) {
        String infoString = (upgradeInfo == null) ? "null" : upgradeInfo.toString();
        Log.i(TAG, "upgradeInfo:" + infoString);
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.getDefault());
        String currentDate = sdf.format(Calendar.getInstance().getTime());
        if (upgradeInfo != null) {
            switch (upgradeInfo.upgradeFlag) {
                case 0: {
                    int lastUpgradeVersion =
                            AcUpgradeSpUtil.getLastUpgradeVersion(mContext);
                    // A new version code clears the reminder count, so that version gets its own
                    // REMIND_TIMES prompts.
                    if (lastUpgradeVersion != upgradeInfo.versionCode) {
                        AcUpgradeSpUtil.setLastUpgradeVersion
                                (mContext, upgradeInfo.versionCode);
                        AcUpgradeSpUtil.removeRemindTimes(mContext);
                    }
                    int remindTimes = AcUpgradeSpUtil.getRemindTimes(mContext);
                    String lastShowDialogDay =
                            AcUpgradeSpUtil.getLastShowDialogDay(mContext);
                    // Example: with remindTimes 2 and no prompt yet today, the count becomes 3 and
                    // the prompt shows; later results for that version, or a second result the
                    // same day, show only the notification.
                    if (remindTimes < REMIND_TIMES && !currentDate
                            .equals(lastShowDialogDay)) {
                        AcUpgradeSpUtil.setLastShowDialogDay(mContext,
                                currentDate);
                        AcUpgradeSpUtil.setRemindTimes(mContext,
                                remindTimes + 1);
                        AcUpgradeMonitorService.notifyUpgrade(mContext);
                    } else {
                        AcUpgradeMonitorService
                                .showUpgradeNotification(mContext);
                    }
                    break;
                }
                case 1: {//当前版本已经是最新版
                    Log.i(TAG, "no upgrade");
                    withoutUpdate();
                    break;
                }
                // Flag 2 prompts every time, with neither the daily nor the count limit.
                case 2: {
                    AcUpgradeMonitorService.notifyUpgrade(mContext);
                    break;
                }
                case 3: {
                    // flag 3: nothing to do here
                    break;
                }
                default: {
                    Log.i(TAG,
                            "no upgrade with upgradeInfo = " + infoString);
                    withoutUpdate();
                }
            }
        } else {
            withoutUpdate();
        }
        AcUpgradeSpUtil.setLastAutoCheckDay(mContext, currentDate);
    }

    /**
     * Clearing both values means the next flag 0 result starts counting prompts from zero.
     */
    private void withoutUpdate() {
        AcUpgradeSpUtil.setLastUpgradeVersion(mContext, 0);
        AcUpgradeSpUtil.setRemindTimes(mContext, 0);
    }

    @Override
    public void onStartCheck() {
        Log.i(TAG, "onStartCheck----------->");
    }
}
