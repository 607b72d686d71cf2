/*
 * Opens a push's jump intent, sending intents for this app through the splash route when no
 * tracked activity exists. Intents that resolve to another package are started directly. Intents
 * for this package are marked as coming from push; they are started directly only when
 * ActivityManager holds created activities, and otherwise serialized to a URI and handed to
 * /Vip/splash.
 */
package com.platform.account.push;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.activity.ActivityManager;

public class DelayJumpHandler implements IHandleJump {

    private static final String TAG = "DelayJumpHandler";

    private static final String EXTRA_TARGET_INTENT = "targetIntent";

    private void start(Context context, Intent intent) {
        // A non-activity context cannot start an activity without NEW_TASK; start failures are
        // logged and swallowed.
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
    public void handleJumpIntent(Context context, Intent jumpIntent) {
        ComponentName componentName = jumpIntent.resolveActivity(context.getPackageManager());
        if (null == componentName) {
            AccountLogUtil.i(TAG, "jumpIntent:不存在");
            return;
        }
        if (!TextUtils.equals(context.getPackageName(), componentName.getPackageName())) {
            start(context, jumpIntent);
        } else {
            if (!jumpIntent.hasExtra("com.usercenter.action.activity.FROM_PUSH")) {
                jumpIntent.putExtra("com.usercenter.action.activity.FROM_PUSH", true);
            }
            if(ActivityManager.mCreatActivityMap.size()>0){
                start(context, jumpIntent);
            }else{
                if (!jumpIntent.hasExtra("needBackMain")) {
                    jumpIntent.putExtra("needBackMain", true);
                }
                // The intent travels as an intent-scheme URI string under targetIntent, with
                // needBackMain set to true unless the intent already carries it.
                ARouter.getInstance().build("/Vip/splash").withString(EXTRA_TARGET_INTENT, jumpIntent.toUri(Intent.URI_INTENT_SCHEME)).navigation();
            }

        }

    }
}
