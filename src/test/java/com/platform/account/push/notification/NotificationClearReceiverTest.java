package com.platform.account.push.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalrovik.statfilter.StatFilter;
import com.jalrovik.statistics.StatisticsTracker;
import com.platform.account.init.StartApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** NotificationClearReceiver: a dismissed trusted-device-code notification is reported as a "clear" operation with its message trace id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NotificationClearReceiverTest {

    private final List<Map<String, String>> reported = new ArrayList<>();
    private final StatFilter recorder = map -> {
        if ("trust_device_code".equals(map.get("log_tag"))) reported.add(new HashMap<String, String>(map));
        return map;
    };

    @Before public void watchStatistics() { StatisticsTracker.Holder.INSTANCE.filters.add(recorder); }
    @After public void stopWatching() { StatisticsTracker.Holder.INSTANCE.filters.remove(recorder); }

    private void dismiss(String pushType) {
        new NotificationClearReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent()
                .putExtra("pushType", pushType).putExtra("requestTraceId", "rt-1").putExtra("messageTraceId", "mt-7"));
    }

    @Test
    public void dismissedTrustedDeviceCodeIsReportedAsCleared() {
        dismiss("TRUSTED_DEVICE_CODE");
        assertEquals(1, reported.size());
        Map<String, String> event = reported.get(0);
        assertEquals("trust_device_code", event.get("log_tag"));
        assertEquals("notification_operate", event.get("event_id"));
        assertEquals("clear", event.get("notification_operate"));
        assertEquals("mt-7", event.get("message_trace_id"));
    }

    @Test
    public void otherPushTypesAreNotReported() {
        dismiss("OTHER");
        assertTrue(reported.isEmpty());
    }
}
