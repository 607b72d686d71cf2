/*
 * Launches a push-supplied intent at once. handleJumpIntent drops intents that no activity
 * resolves, marks intents that resolve into this app's own package as coming from push, and then
 * hands off to start.
 */
package com.platform.account.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.account.base.log.AccountLogUtil;

public class ImmediateJumpHandler implements IHandleJump {
    private static final String TAG = "ImmediateJumpHandler";
    /**
     * Boolean extra set to true only for intents that resolve into this app's package; an extra
     * already present is left as it is.
     */
    private static final String EXTRA_FROM_PUSH = "com.usercenter.action.activity.FROM_PUSH";

    private void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e);
        }
    }

    @Override
    public void handleJumpIntent(Context context, Intent intent) {
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (componentName == null) {
            AccountLogUtil.i(TAG, "jumpIntent:不存在");
            return;
        }
        if (TextUtils.equals(context.getPackageName(), componentName.getPackageName())) {
            if (!intent.hasExtra(EXTRA_FROM_PUSH)) {
                intent.putExtra(EXTRA_FROM_PUSH, true);
            }
        }
        start(context, intent);
    }
}
