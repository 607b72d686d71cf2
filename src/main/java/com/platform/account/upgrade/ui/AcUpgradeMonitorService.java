/*
 * Takes upgrade commands as queued background work and routes them to the upgrade activity or the
 * upgrade check. Callers enqueue an intent whose extra.cmd picks the action. 12 and 13 start an
 * automatic or a manual run for the directory in extra.file. 10 cancels the upgrade notification
 * and opens the activity's confirm flow. 11 runs a check whose callback receives a one-shot
 * pending intent to that flow. The static listener is set by the activity while it lives and
 * cleared when it is destroyed.
 */
package com.platform.account.upgrade.ui;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.JobIntentService;

import com.jalrovik.upgrade.AutoCheckListener;
import com.jalrovik.shared.AuthPresenter;
import com.jalrovik.upgrade.CheckUpgradeParam;
import com.jalrovik.upgradeparam.DownloadItem;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.enums.EUpgradeType;
import com.heytap.usercenter.R;
import com.platform.account.upgrade.AcUpgradeManager;

import java.util.HashMap;

/**
 * 介绍:开启更新service
 */
public class AcUpgradeMonitorService extends JobIntentService {

    /**
     * 更新监听
     */
    public static DownloadItem listener;

    /**
     * All commands share job id 10101 in one JobIntentService queue, so onHandleWork handles them
     * one at a time.
     */
    public static void enqueueUpgradeWork(Context context, Intent intent) {
        JobIntentService.enqueueWork(context, new ComponentName(context, AcUpgradeMonitorService.class), 10101, intent);
    }

    /**
     * Command 10: open the confirm flow right away.
     */
    public static void notifyUpgrade(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), AcUpgradeMonitorService.class);
        intent.putExtra("extra.cmd", 10);
        enqueueUpgradeWork(context, intent);
    }

    /**
     * Command 11: check first, handing a pending intent to the confirm flow to the check callback.
     */
    public static void showUpgradeNotification(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), AcUpgradeMonitorService.class);
        intent.putExtra("extra.cmd", 11);
        enqueueUpgradeWork(context, intent);
    }

    @Override
    public final void onHandleWork(Intent intent) {
        // extra.file is used only by commands 12 and 13, as the path for runUpgrade.
        int cmd = intent.getIntExtra("extra.cmd", -1);
        String dirTemp = intent.getStringExtra("extra.file");
        Log.i("UpgradeMonitorService", "onHandleWork cmd==" + cmd + "dirTemp==" + dirTemp);
        // The manager is initialised before any command reads the open id from it.
        AcUpgradeManager.getInstance().initIfNeeded(getApplicationContext());
        switch (cmd) {
            case 12:
                // Exceptions from the run are logged instead of escaping onHandleWork.
                try {
                    String dirPath = dirTemp;
                    runUpgrade(dirPath, EUpgradeType.UPGRADE_TYPE_AUTO);
                } catch (Exception ex) {
                    Log.e("UpgradeMonitorService", ex.getMessage());
                }
                break;

            case 13:
                try {
                    String dirPath = dirTemp;
                    runUpgrade(dirPath, EUpgradeType.UPGRADE_TYPE_MANUAL);
                } catch (Exception ex) {
                    Log.e("UpgradeMonitorService", ex.getMessage());
                }
                break;
            case 10:
                /*
                 * 收到通知后，先取消通知
                 */
                NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
                manager.cancel(10100);
                Intent upgradeIntent = new Intent(this, AcUpgradeActivity.class);
                upgradeIntent.putExtra("extra.is.cmd", 2);
                //显示升级确认弹框
                upgradeIntent.putExtra("extra.dialog.id", 1001);
                // NEW_TASK is required to start an activity from a service context.
                upgradeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(upgradeIntent);
                break;
            case 11:
                Intent manualIntent = new Intent(this, AcUpgradeActivity.class);
                manualIntent.putExtra("extra.is.cmd", 2);
                manualIntent.putExtra("extra.dialog.id", 1001);
                manualIntent.putExtra("extra.is.from.notify", true);
                int pendingFlag;
                // From Android 12 (S) a PendingIntent must state its mutability, so IMMUTABLE is
                // added there. FLAG_ONE_SHOT lets it fire only once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingFlag = PendingIntent.FLAG_ONE_SHOT
                            | PendingIntent.FLAG_IMMUTABLE;
                } else {
                    pendingFlag = PendingIntent.FLAG_ONE_SHOT;
                }
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, manualIntent,
                        pendingFlag);
                CheckUpgradeParam.ExtraParams extraParams = new CheckUpgradeParam.ExtraParams();
                extraParams.openId = AcUpgradeManager.getInstance().getOpenId();
                UpgradeSDK.instance.checkUpgrade(CheckUpgradeParam.create(getPackageName(), extraParams, new AuthPresenter(10, this, pendingIntent)));
                break;
            default:
                break;
        }
    }

    public final void runUpgrade(String dirPath, EUpgradeType upgradeType) {
        // An empty path ends the command. A manual run reports through a toast posted to the main
        // looper, because onHandleWork runs on a worker thread; an automatic run stays silent.
        if (TextUtils.isEmpty(dirPath)) {
            Log.w("UpgradeMonitorService", "project root dir file is null !!!");
            if (EUpgradeType.UPGRADE_TYPE_MANUAL == upgradeType) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), R.string.ac_upgrade_update_already, Toast.LENGTH_LONG).show();
                    }
                });
            }
        } else {
            // Automatic runs check in the background through AutoCheckListener with the
            // application context. Manual runs open the activity in mode 1, which shows the
            // checking spinner and then the result.
            if (upgradeType == EUpgradeType.UPGRADE_TYPE_AUTO) {
                CheckUpgradeParam.ExtraParams extraParams = new CheckUpgradeParam.ExtraParams();
                extraParams.openId = AcUpgradeManager.getInstance().getOpenId();
                AutoCheckListener autoCheckListener = new AutoCheckListener();
                autoCheckListener.context = getApplicationContext();
                UpgradeSDK.instance.checkUpgrade(CheckUpgradeParam.create(getPackageName(), extraParams, autoCheckListener));
            } else if (upgradeType == EUpgradeType.UPGRADE_TYPE_MANUAL) {
                Intent intent = new Intent(this, AcUpgradeActivity.class);
                intent.putExtra("extra.is.cmd", 1);
                intent.putExtra("extra.is.file", dirPath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }
}
