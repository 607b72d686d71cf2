package com.platform.usercenter.msgbox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.platform.account.init.StartApp;
import com.platform.account.userinfo.ui.AcUserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Message-box entry: opens the user centre home (/user_info/home) with this app's info and closes itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessageBoxActivityTest {

    @Test
    public void opensTheUserCentreHomeAndFinishes() {
        Activity activity = Robolectric.buildActivity(MessageBoxActivity.class).create().get();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AcUserCenterActivity.class.getName(), opened.getComponent().getClassName());
        String appInfo = opened.getStringExtra("extra_action_appinfo_key");
        assertNotNull(appInfo);
        assertTrue(appInfo, appInfo.contains(activity.getPackageName()));
        assertTrue(activity.isFinishing());
    }
}
