/*
 * Handles the result of an automatic upgrade check and keeps reminder bookkeeping in the default
 * shared preferences. Flag 2 notifies the monitor service at once. Flag 1 and unknown flags reset
 * the stored version and remind count, and flag 3 changes nothing. Flag 0 resets the count when a
 * new version code appears. It then either shows a reminder, limited by a count below three and a
 * differing last-show day, or queues a service command. Every result ends by storing today as the
 * last auto-check day; errors and check starts are only logged.
 */
package com.jalrovik.upgrade;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.upgradecheck.CheckUpgradeCallback;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.platform.account.upgrade.ui.AcUpgradeMonitorService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class AutoCheckListener implements CheckUpgradeCallback {
    public Context context;

    @Override
    public void onCheckResult(UpgradeInfo result) {
        String upgradeInfo = result.toString();
        Log.i("AutoCheckListener", "upgradeInfo:" + upgradeInfo);
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.getDefault());
        String today = sdf.format(Calendar.getInstance().getTime());
        // The context field must be set before this callback arrives, because every path writes
        // preferences through it.
        Context context = this.context;
        int upgradeType = result.upgradeFlag;
        // Only flag 0 goes through the reminder logic; the switch handles every other flag.
        if(upgradeType != 0) {
            switch(upgradeType) {
                case 2: {
                    AcUpgradeMonitorService.notifyUpgrade(context);
                    break;
                }
                case 1: {
                    Log.i("AutoCheckListener", "no upgrade");
                    Context context2 = context;
                    SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context2);
                    // Storing version 0 and count 0 means the next flag-0 result with a nonzero
                    // version code counts as new, and reminders start again from zero.
                    preference.edit().putInt("p.last.upgrade.version", 0).apply();
                    preference = PreferenceManager.getDefaultSharedPreferences(context2);
                    preference.edit().putInt("p.remind.times", 0).apply();
                    break;
                }
                // Flag 3 leaves the reminder state untouched; only the last-check day is written
                // after the switch.
                case 3:
                    break;
                default: {
                    Log.i("AutoCheckListener", "no upgrade with upgradeInfo = " + upgradeInfo);
                    Context context2 = context;
                    SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context2);
                    preference.edit().putInt("p.last.upgrade.version", 0).apply();
                    preference = PreferenceManager.getDefaultSharedPreferences(context2);
                    preference.edit().putInt("p.remind.times", 0).apply();
                    break;
                }
            }
        } else {
            int lastVerionCode = PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt("p.last.upgrade.version", 0);
            int subVersionCode = result.versionCode;
            // A differing code, such as stored 0 and received 120, stores 120 and removes the
            // count so it reads 0 again; an unchanged code keeps the count.
            if(lastVerionCode != subVersionCode) {
                SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context);
                preference.edit().putInt("p.last.upgrade.version", subVersionCode).apply();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.remove("p.remind.times");
                editor.apply();
            }

            int remindTimes = PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt("p.remind.times", 0);
            // The show-day key comes from appendPackageName with the context and base name, while
            // the version and count keys are used as they are.
            String lastShowDay = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(FindPhoneCallbacks.appendPackageName(context, new StringBuilder(),
                            "p.last.show.day"), "");

            // With count 2 and a different stored day, this records today, raises the count to 3
            // and notifies. The next result for the same version then takes the else branch, as
            // does a matching day.
            if (remindTimes < 3 && !today.equals(lastShowDay)) {
                Context context2 = context;
                SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(context2);
                preference.edit().putString(FindPhoneCallbacks.appendPackageName(context2, new StringBuilder(), "p.last.show.day"), today).apply();
                preference = PreferenceManager.getDefaultSharedPreferences(context2);
                preference.edit().putInt("p.remind.times", remindTimes + 1).apply();
                AcUpgradeMonitorService.notifyUpgrade(context2);
            } else {
                Context context2 = context;
                // Instead of notifying, an intent with command 11 for the monitor service is
                // handed to its work queue.
                Context upgradeContext = context2.getApplicationContext();
                Intent intent = new Intent(upgradeContext, AcUpgradeMonitorService.class);
                intent.putExtra("extra.cmd", 11);
                AcUpgradeMonitorService.enqueueUpgradeWork(context2, intent);
            }
        }

        Context context2 = context;
        // Runs for every flag, so the last auto-check day is updated even when nothing was shown.
        SharedPreferences upgradePreference =
                PreferenceManager.getDefaultSharedPreferences(context2);
        upgradePreference.edit().putString(
                FindPhoneCallbacks.appendPackageName(context2, new StringBuilder(), "p.last.auto.ckeck.day"),
                today).apply();
    }

    @Override
    public void onCheckError(UpgradeException exception) {
        Log.w("AutoCheckListener", "error code is " + exception.getErrorCode() + "msg is " + exception.getMessage());
    }

    @Override
    public void onStartCheck() {
        Log.i("AutoCheckListener", "onStartCheck----------->");
    }
}
