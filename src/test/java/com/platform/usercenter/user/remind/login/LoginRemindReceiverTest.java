package com.platform.usercenter.user.remind.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jalrovik.app.AppContext;
import com.jalrovik.prefs.BootGuidePreferences;
import com.platform.account.init.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;

/** The login-reminder alarm, signed out: re-arms itself 30 days ahead and posts the "please log in" notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginRemindReceiverTest {
    private static final String ACTION = "com.usercenter.action.receiver.login_remind_receiver";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContext.context = app;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void reminderAlarmAfterBootGuideRearmsAndNotifies() {
        BootGuidePreferences.setFlag(app, true);
        long before = System.currentTimeMillis();
        new LoginRemindReceiver().onReceive(app, new Intent(ACTION));

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNotNull("the reminder re-armed", alarm);
        assertTrue(alarm.getTriggerAtMs() >= before + 30L * 24 * 60 * 60 * 1000);
        assertEquals(ACTION, shadowOf(alarm.operation).getSavedIntent().getAction());
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals(app.getString(com.platform.usercenter.messagebox.R.string.ac_notification_login_remind_title),
                shadowOf(shown).getContentTitle().toString());
    }

    @Test
    public void reminderWithoutBootGuideDoesNothing() {
        BootGuidePreferences.setFlag(app, false);
        new LoginRemindReceiver().onReceive(app, new Intent(ACTION));
        assertNull(alarms().getNextScheduledAlarm());
        assertEquals(0, shadowOf(notifications()).size());
    }
}
