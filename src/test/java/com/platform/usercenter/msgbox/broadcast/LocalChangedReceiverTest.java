package com.platform.usercenter.msgbox.broadcast;

import static org.junit.Assert.assertEquals;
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

/** LOCALE_CHANGED refreshes the message box through the routed IMsgBoxProvider (/MsgBox/msgbox_provider). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LocalChangedReceiverTest {

    private static long dueTime(Application app) {
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        return alarm == null ? 0L : alarm.getTriggerAtMs();
    }

    @Test
    public void localeChangeRefreshesTheBoxThroughTheProvider() {
        Application app = RuntimeEnvironment.getApplication();
        long before = System.currentTimeMillis();
        new LocalChangedReceiver().onReceive(app, new Intent(Intent.ACTION_LOCALE_CHANGED));
        assertTrue(dueTime(app) >= before + 2592000000L);
    }

    @Test
    public void otherActionsLeaveTheBoxAlone() {
        Application app = RuntimeEnvironment.getApplication();
        new LocalChangedReceiver().onReceive(app, new Intent(Intent.ACTION_TIME_CHANGED));
        assertEquals(0L, dueTime(app));
    }
}
