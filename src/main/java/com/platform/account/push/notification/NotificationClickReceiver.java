/*
 * Handles a click on a push notification in two independent steps: it reports the sptDataMessage
 * payload to the push manager, then parses the linkedUrl extra as an intent URI and launches it.
 * Targets in another package start directly; targets in this app are marked as coming from push
 * and either start directly or go to the /user_info/home route. Separate try blocks let the jump
 * run even if the report fails.
 */
package com.platform.account.push.notification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalrovik.activitystack.ActivityStackManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.push.PushManager;
import com.alibaba.android.arouter.launcher.ARouter;

public class NotificationClickReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger2.info("NotificationClickReceiver", "userClick:\u6211\u88ab\u70b9\u51fb\u5566\uff01\uff01\uff01 ");
        try {
            // A missing payload skips the report.
            String stringExtra = intent.getStringExtra("sptDataMessage");
            if (stringExtra != null) {
                PushManager.Holder.INSTANCE.onNotificationClicked(context, stringExtra);
            }
        } catch (Exception e) {
            Logger2.e("NotificationClickReceiver", e);
        }
        try {
            String stringExtra2 = intent.getStringExtra("linkedUrl");
            // Malformed URI text throws here and is logged by the outer catch, so nothing is
            // launched.
            Intent parseUri = Intent.parseUri(stringExtra2, Intent.URI_INTENT_SCHEME);
            ComponentName resolveActivity = parseUri.resolveActivity(context.getPackageManager());
            // When no activity can handle the intent, the receiver returns without launching
            // anything.
            if (resolveActivity == null) {
                Logger2.info("NotificationClickReceiver", "jumpIntent:\u4e0d\u5b58\u5728");
                return;
            }
            // Clearing the component and selector, plus the grant flags below, makes the launched
            // intent match by its action and data alone and carry no URI permission grants.
            parseUri.setComponent(null);
            parseUri.setSelector(null);
            parseUri.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
            if (!TextUtils.equals(context.getPackageName(), resolveActivity.getPackageName())) {
                // Starting an activity from a non-Activity context, such as a receiver's, needs a
                // new task.
                if (!(context instanceof Activity)) {
                    parseUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                try {
                    context.startActivity(parseUri);
                } catch (Exception e) {
                    Logger2.e("NotificationClickReceiver", e);
                }
            } else {
                // An existing FROM_PUSH or needBackMain value is kept; each extra is only added
                // when absent.
                if (!parseUri.hasExtra("com.usercenter.action.activity.FROM_PUSH")) {
                    parseUri.putExtra("com.usercenter.action.activity.FROM_PUSH", true);
                }
                // With no tracked task references, the target is not started directly but passed
                // to the home route as an intent-scheme URI string.
                if (ActivityStackManager.taskRefs.size() > 0) {
                    if (!(context instanceof Activity)) {
                        parseUri.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        context.startActivity(parseUri);
                    } catch (Exception e) {
                        Logger2.e("NotificationClickReceiver", e);
                    }
                } else {
                    if (!parseUri.hasExtra("needBackMain")) {
                        parseUri.putExtra("needBackMain", true);
                    }
                    ARouter.getInstance();
                    ARouter.getInstance().build("/user_info/home").withString("targetIntent", parseUri.toUri(Intent.URI_INTENT_SCHEME)).navigation();
                }
            }
        } catch (Exception e) {
            Logger2.e("NotificationClickReceiver", e);
            Logger2.errorDetail("NotificationClickReceiver", e.getLocalizedMessage());
        }
    }
}
