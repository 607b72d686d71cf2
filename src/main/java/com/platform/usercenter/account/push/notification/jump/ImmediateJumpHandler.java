/*
 * Launches a push jump Intent at once. It resolves the target activity and drops the Intent if
 * none matches, marks same-package targets with the FROM_PUSH extra, and starts it through
 * IPCInjector. Unlike DelayJumpHandler, it never waits for an existing activity and never routes
 * through the splash page.
 */
package com.platform.usercenter.account.push.notification.jump;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.tracker.inject.IPCInjector;

public class ImmediateJumpHandler implements IHandleJump {

    private static final String TAG = "ImmediateJumpHandler";

    @Override
    public void handleJumpIntent(Context context, Intent jumpIntent) {
        ComponentName componentName = jumpIntent.resolveActivity(
                AppContext.context.getPackageManager());
        if (componentName == null) {
            Logger2.info(TAG, "jumpIntent:不存在");
            return;
        }
        if (TextUtils.equals(context.getPackageName(), componentName.getPackageName())) {
            //跳转自身进程
            if (!jumpIntent.hasExtra("com.usercenter.action.activity.FROM_PUSH")) {
                // An existing FROM_PUSH value is left unchanged; targets in other packages never
                // receive this extra.
                jumpIntent.putExtra("com.usercenter.action.activity.FROM_PUSH", true);
            }
        }
        start(context, jumpIntent);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, as Android requires when
     * starting from an application or receiver context; exceptions are logged, not rethrown.
     */
    private void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            IPCInjector.injectStartActivity(context, intent, "Account",
                    "Common", "ImmediateJumpHandler", "startActivity", false);
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
    }
}
