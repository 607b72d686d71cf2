/*
 * Reacts to boot guide broadcasts and, for a third action derived at runtime, posts a warranty
 * card notification. For either boot guide action, onReceive schedules follow-up work through
 * BootGuideScheduler and sets a preference flag. For the derived action it may queue the
 * notification on the main thread ten seconds later, unless build flags turn it off. Showing the
 * notification also records a statistics event with the current login status.
 */
package com.platform.usercenter.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.jalrovik.action.BootGuideActions;
import com.jalrovik.app.AppContext;
import com.jalrovik.bootguide.BootGuideScheduler;
import com.jalrovik.config.BuildFlags;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.prefs.BootGuidePreferences;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.platform.usercenter.account.push.notification.NotificationBean;
import com.platform.usercenter.account.push.notification.PushNotificationCreator;
import com.platform.usercenter.account.support.webview.UCStatisticsHelpler;
import com.platform.usercenter.messagebox.R;
import com.platform.usercenter.tracker.inject.BroadcastInjector;

import java.util.Map;

/**
 * Handles the boot guide broadcasts and posts the warranty card notification.
 */
public class BootGuideCreateReceiver extends BroadcastReceiver {

    /**
     * Any one of the three build flags suppresses the notification. Otherwise it is posted 10*1000
     * ms, ten seconds, later on the main thread handler, which keeps the receiver's context
     * referenced until then.
     */
    private void scheduleWarrantyCard(Context context) {
        if (BuildFlags.bootGuideDisabled
                || BuildFlags.warrantyPushDisabled
                || BuildFlags.notificationDisabled) {
            return;
        }
        MainThreadHandler.getHandler().postDelayed(() -> showWarrantyCardNotification(context), 10*1000);
    }

    /**
     * The notification link is this intent serialized as an intent: URI. It carries the app's own
     * package, ACTION_MAIN, the jump_warranty_card extra and FLAG_ACTIVITY_CLEAR_TOP.
     */
    private void showWarrantyCardNotification(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.setPackage(context.getPackageName());
        intent.putExtra("jump_warranty_card", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationBean bean = new NotificationBean();
        bean.title = context.getString(R.string.ac_notification_show_warranty_card_title);
        bean.content = context.getString(R.string.ac_notification_show_warranty_card_tip);
        bean.linkedUrl = intent.toUri(Intent.URI_INTENT_SCHEME);

        PushNotificationCreator.INSTANCE.showNotification(bean, null);
        reportFirstPushStatistics();
    }

    private void reportFirstPushStatistics() {
        Map<String, String> statistics = new ArrayMap<>();
        AccountEntity entity = AccountAgent.getAccountEntity(AppContext.context, "");
        // The user counts as logged in only when an account entity exists with a non-empty ssoid.
        // A null entity or an empty ssoid reports "false".
        if (entity != null && !TextUtils.isEmpty(entity.ssoid)) {
            statistics.put("login_status", "true");
        } else {
            statistics.put("login_status", "false");
        }
        UCStatisticsHelpler.onCommon("member_promotions", "firstpush_view", statistics);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BroadcastInjector.INSTANCE.injectOnReceive("Account", "MsgBox", "BootGuideCreateReceiver", intent);
        // The injector call above runs before this check, so it sees null intents too.
        if (null == intent) {
            return;
        }
        if ("com.usercenter.action.broadcast.bootguide".equals(intent.getAction()) || BootGuideActions.getBootGuideAction().equals(intent.getAction())) {
            BootGuideScheduler.schedule(context, 259200000L);
            BootGuidePreferences.setFlag(context, true);
        } else if(UCXor8Util.encrypt("kge&kgdgzg{&jgg|zmo").equals(intent.getAction())) {
            // The period extra defaults to true, so the card is scheduled only when the sender
            // explicitly passes false.
            if(!intent.getBooleanExtra("period", true)) {
                scheduleWarrantyCard(context);
            }
        }
    }
}
