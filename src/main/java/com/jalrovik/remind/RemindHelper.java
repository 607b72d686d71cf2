package com.jalrovik.remind;

import android.content.Context;
import android.content.Intent;

import com.jalrovik.app.AppContext;
import com.jalrovik.bootguide.BootGuideScheduler;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.prefs.PreferenceUtils;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.usercenter.account.push.notification.NotificationBean;
import com.platform.usercenter.account.push.notification.PushNotificationCreator;
import com.platform.usercenter.messagebox.R;

/**
 * The login reminder for devices that finished the boot guide without an account: the alarm that
 * brings it back and the notification that asks the user to log in.
 */
public final class RemindHelper {

    public static final String REMIND_ACTION = UCXor8Util.getReceiverLoginRemind();

    private static final String KEY_BOOT_GUIDE_FLAG = "key_boot_guide_created";

    private RemindHelper() {
    }

    /** Reminds only after a boot guide was created and while notifications are allowed. */
    public static boolean isRemindEnabled() {
        if (BuildFlags.notificationDisabled || AppContext.context == null) {
            return false;
        }
        Boolean created = PreferenceUtils.getPreference(AppContext.context, KEY_BOOT_GUIDE_FLAG, false);
        return created != null && created;
    }

    public static void scheduleRemind(Context context, long delayMillis) {
        BootGuideScheduler.schedule(context, delayMillis);
    }

    /** Posts a notification that opens the app's main entry. */
    public static void showRemind(Context context) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.setPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NotificationBean bean = new NotificationBean();
        bean.title = context.getString(R.string.ac_notification_login_remind_title);
        bean.content = context.getString(R.string.ac_notification_login_remind_content);
        bean.linkedUrl = intent.toUri(Intent.URI_INTENT_SCHEME);
        PushNotificationCreator.INSTANCE.showNotification(bean, null);
    }
}
