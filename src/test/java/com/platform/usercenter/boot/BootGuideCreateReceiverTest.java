package com.platform.usercenter.boot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlarmManager;


/** The boot-guide broadcast schedules the login reminder 72 h ahead. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BootGuideCreateReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootGuideBroadcastSchedulesTheLoginReminder() {
        long before = System.currentTimeMillis();
        new BootGuideCreateReceiver().onReceive(app, new Intent("com.usercenter.action.broadcast.bootguide"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull("a reminder alarm", alarm);
        assertTrue(alarm.getTriggerAtMs() >= before + 259200000L);
        Intent sent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.usercenter.action.receiver.login_remind_receiver", sent.getAction());
        assertEquals(app.getPackageName(), sent.getPackage());
    }
}
