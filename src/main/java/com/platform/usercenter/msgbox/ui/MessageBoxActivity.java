/*
 * Acts as a pass-through screen. On creation it opens the user info home page through ARouter and
 * records where the launch came from. It then notifies the message-box listeners, queues a
 * background dispatch task and finishes itself, and each step runs once per onCreate.
 */
package com.platform.usercenter.msgbox.ui;

import android.content.Context;
import android.os.Bundle;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.broadcast.BaseBroadcastAction;
import com.jalrovik.account.constants.IntentKeys;
import com.jalrovik.log.Logger2;
import com.jalrovik.push.AcPushRegistry;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.feedback.task.DispatchRunnable;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.userinfo.AcUserInfoRefresher;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.AppInfo;
import com.platform.account.base.ui.AcBaseActivity;

import java.util.ArrayList;

public class MessageBoxActivity extends AcBaseActivity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The AppInfo describes this app itself, with empty first two fields, its own package and
        // its version code, and reaches the home page as JSON under IntentKeys.APP_INFO.
        AppInfo appInfo = new AppInfo("", "", getPackageName(), AppInfoUtil2.getVersionCode(this, getPackageName()));
        ARouter.getInstance().getClass();
        ARouter.getInstance().build("/user_info/home").withString(IntentKeys.APP_INFO, AppInfo.toJson(this, appInfo)).navigation(this);
        try {
            // Entrance statistics are reported only when the launch came from another package. The
            // report carries the referrer's package, its version name with "0" as fallback, and
            // the intent action or an empty string. Any exception here is logged so the rest of
            // onCreate still runs.
            String referrerPackage = ActivityStackManager.getReferrerPackage(this);
            if (!referrerPackage.equalsIgnoreCase(getPackageName())) {
                AcSourceInfo acSourceInfo = new AcSourceInfo(referrerPackage, AppInfoUtil2.getVersionName(this, referrerPackage, "0"), "", "", "");
                acSourceInfo.setAppTraceId("");
                String tag = StatisticsTracker.TAG;
                StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.INSTANCE;
                String action = getIntent().getAction();
                statisticsTracker.reportEntrance(acSourceInfo, (String) null, AccountUtils.buildEntranceStatParams("MessageBoxActivity", action != null ? action : ""));
            }
        } catch (Exception e) {
            Logger2.error("MessageBoxActivity", "entrance trace failed");
        }
        Context applicationContext = getApplicationContext();
        // Every registered listener is told the message box changed before the activity finishes.
        for (BaseBroadcastAction listener : (ArrayList<BaseBroadcastAction>) AcUserInfoRefresher.LISTENERS) {
            listener.onMessageBoxChanged(this);
        }
        // The dispatch task gets the application context rather than this activity, which finishes
        // on the next line.
        AcPushRegistry.ExecutorHolder.INSTANCE.executor.execute(new DispatchRunnable(28, applicationContext));
        finish();
    }
}
