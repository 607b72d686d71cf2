package com.platform.usercenter.vip.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;
import com.platform.usercenter.vip.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Notification categories (MinePushCategoryListFragment in its activity): with system notifications off it shows the hint, whose button opens the app's notification settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MinePushCategoryListFragmentTest {

    private MinePushCategoryListActivity open(boolean notificationsOn) {
        // The VIP provider's init sets up the VIP network module, as the member app's start does.
        ARouter.getInstance().build("/vip/provider").navigation();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(notificationsOn);
        MinePushCategoryListActivity activity = Robolectric.buildActivity(MinePushCategoryListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void notificationsOffShowsTheHintThatOpensNotificationSettings() {
        MinePushCategoryListActivity activity = open(false);
        View hint = activity.findViewById(R.id.ucvip_portal_vip_fragment_setting_notification_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());

        activity.findViewById(R.id.ucvip_portal_vip_setting_notification_hint_message_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, started.getAction());
        assertEquals(activity.getPackageName(), started.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void notificationsOnHidesTheHint() {
        MinePushCategoryListActivity activity = open(true);
        View hint = activity.findViewById(R.id.ucvip_portal_vip_fragment_setting_notification_hint);
        assertEquals(View.GONE, hint.getVisibility());
    }
}
