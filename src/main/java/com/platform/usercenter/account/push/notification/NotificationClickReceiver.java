/*
 * Handles a tap on a push notification broadcast and opens the page its link describes. It first
 * reports a push_click statistic when a serialized DataMessage extra is present, then parses the
 * linked URL as an intent URI and resolves it to an activity. The parsed intent is stripped of its
 * explicit component, selector and URI grant flags before launch. Links to another package start
 * directly. Links into this app are marked as coming from push and start directly if
 * ActivityManager has recorded created activities; otherwise they go through the "/Vip/splash"
 * route with the intent passed along as a URI string. Any failure is logged and the tap does
 * nothing further.
 */
package com.platform.usercenter.account.push.notification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.google.gson.Gson;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.mode.DataMessage;
import com.platform.usercenter.account.util.ActivityManager;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.BroadcastInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

public class NotificationClickReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationClickReceiver";
    private static final String EXTRA_TARGET_INTENT = "targetIntent";
    private static final String EXTRA_NEED_BACK_MAIN = "needBackMain";

    private void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as a receiver's, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            // The launch goes through IPCInjector rather than a direct startActivity call; an
            // exception here is logged and swallowed.
            IPCInjector.injectStartActivity(context, intent, "Account", "Common", "NotificationClickReceiver", "startActivity", false);
        } catch (Exception e) {
            Logger2.e(TAG, e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BroadcastInjector.INSTANCE.injectOnReceive("Account", "Common", "NotificationClickReceiver", intent);
        Logger2.d(TAG, "userClick:我被点击啦！！！ ");
        try {
            // The statistic runs in its own try block, so bad JSON here cannot stop the navigation
            // below.
            String sptDataMessage = intent.getStringExtra("sptDataMessage");
            if (sptDataMessage != null) {
                HeytapPushManager.statisticEvent(context, "push_click", new Gson().fromJson(sptDataMessage, DataMessage.class));
            }
        } catch (Exception e) {
            Logger2.e(TAG, e);
        }

        try {
            String linkedUrl = intent.getStringExtra(NotificationButtonClickReceiver.EXTRA_LINKED_URL);
            // A malformed link throws URISyntaxException, which lands in the outer catch and ends
            // the tap.
            Intent jumpIntent = Intent.parseUri(linkedUrl, Intent.URI_INTENT_SCHEME);
            // The resolved component is used only to check that some activity handles the link and
            // to learn its package.
            ComponentName component = jumpIntent.resolveActivity(AppContext.context.getPackageManager());
            if (component == null) {
                Logger2.d(TAG, "jumpIntent:不存在");
                return;
            }

            // After clearing the component, the selector and the grant flags, the intent is
            // resolved again at launch, and it cannot pass URI permissions on to the target.
            jumpIntent.setComponent(null);
            jumpIntent.setSelector(null);
            jumpIntent.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

            if (!TextUtils.equals(context.getPackageName(), component.getPackageName())) {
                start(context, jumpIntent);
            } else {
                // An existing FROM_PUSH value from the link is kept and never overwritten.
                if (!jumpIntent.hasExtra("com.usercenter.action.activity.FROM_PUSH")) {
                    jumpIntent.putExtra("com.usercenter.action.activity.FROM_PUSH", true);
                }
                // A non-empty activity map is taken to mean the app already has activities
                // running, so the target starts directly; otherwise the splash route runs first.
                if (ActivityManager.mCreatActivityMap.size() > 0) {
                    start(context, jumpIntent);
                } else {
                    if (!jumpIntent.hasExtra(EXTRA_NEED_BACK_MAIN)) {
                        jumpIntent.putExtra(EXTRA_NEED_BACK_MAIN, true);
                    }

                    final Postcard postcard = ARouter.getInstance().build("/Vip/splash");
                    // The intent, with the extras added above, is serialized back to an intent URI
                    // string for the splash route.
                    postcard.withString(EXTRA_TARGET_INTENT, jumpIntent.toUri(Intent.URI_INTENT_SCHEME)).navigation();
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "NotificationClickReceiver", false);

                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, e);
            Logger2.w(TAG, e.getLocalizedMessage());
        }
    }
}
