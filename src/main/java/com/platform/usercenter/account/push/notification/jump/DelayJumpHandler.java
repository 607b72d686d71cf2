/*
 * Launches the screen a push click points to, choosing the route by where the target activity
 * lives. An intent that resolves to no activity is dropped. Targets in another package are started
 * directly. Targets in this app are marked as coming from push. They are started directly when
 * ActivityManager records at least one created activity. Otherwise the intent is serialized and
 * handed to the "/Vip/splash" route via ARouter, with the needBackMain flag set.
 */
package com.platform.usercenter.account.push.notification.jump;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

public class DelayJumpHandler implements IHandleJump {

    private static final String TAG = "DelayJumpHandler";
    /**
     * 目标跳转页
     */
    private static final String EXTRA_TARGET_INTENT = "targetIntent";
    /**
     * 是否需要back to vip
     */
    private static final String EXTRA_NEED_BACK_MAIN = "needBackMain";

    @Override
    public void handleJumpIntent(Context context, Intent jumpIntent) {
        // Resolution uses the application context's package manager; null means no installed
        // activity handles the intent.
        ComponentName componentName = jumpIntent.resolveActivity(
                AppContext.context.getPackageManager());
        if (componentName == null) {
            Logger2.info(TAG, "jumpIntent:不存在");
            return;
        }

        if (!TextUtils.equals(context.getPackageName(), componentName.getPackageName())) {
            //跳转第三方进程
            start(context, jumpIntent);
        } else {
            //跳转自身进程
            if (!jumpIntent.hasExtra("com.usercenter.action.activity.FROM_PUSH")) {
                // Set only when absent, so a value the sender already put, even false, is kept.
                jumpIntent.putExtra("com.usercenter.action.activity.FROM_PUSH", true);
            }
            // A non-empty map means the app already has a live activity to start on top of;
            // otherwise it goes through the splash entry first.
            if (ActivityManager.mCreatActivityMap.size() > 0) {
                //存在至少一个activity
                start(context, jumpIntent);
            } else {
                //需要从Vip入口，重新进入
                if (!jumpIntent.hasExtra(EXTRA_NEED_BACK_MAIN)) {
                    jumpIntent.putExtra(EXTRA_NEED_BACK_MAIN, true);
                }
                Postcard postcard = ARouter.getInstance().build("/Vip/splash");
                // Extras set above, including the two boolean flags, are written into this intent:
                // URI string, so the splash route gets them with the target.
                postcard.withString(EXTRA_TARGET_INTENT, jumpIntent.toUri(Intent.URI_INTENT_SCHEME))
                        .navigation();
                // Tells the tracker injector about this navigation after it has been started.
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account",
                                "Common", "DelayJumpHandler", false);
            }
        }
    }

    private void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            IPCInjector.injectStartActivity(context, intent, "Account",
                    "Common", "DelayJumpHandler", "startActivity", false);
        } catch (Exception e) {
            // Launch failures, such as no matching activity, are logged and swallowed, so a bad
            // push link does not crash the caller.
            Logger2.error(TAG, e);
        }
    }
}
