/*
 * Handles the broadcast sent when a notification is dismissed. Only a trusted-device-code push is
 * acted on: its request and message trace ids are copied from the intent extras into the source
 * info, and a clear event is reported to the statistics tracker. Every other push type is ignored.
 */
package com.platform.account.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.log.Logger2;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.dialog.CallbackHelper;
import com.platform.account.base.data.AcSourceInfo;

import java.util.Collections;
import java.util.HashMap;

public class NotificationClearReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger2.info("NotificationClearReceiver", "\u901a\u77e5\u88ab\u6e05\u7406---");
        try {
            BaseBundle extras = intent.getExtras();
            // Putting the constant first keeps a missing pushType from throwing. A missing extras
            // bundle still throws here and lands in the catch below, so nothing is reported.
            if ("TRUSTED_DEVICE_CODE".equals(extras.getString("pushType"))) {
                String string = extras.getString("requestTraceId", "");
                AcSourceInfo sourceInfo = AppInfoUtil2.getSourceInfo();
                // The trace id is set on the same object that is later passed to report. An absent
                // requestTraceId sets it to an empty string.
                sourceInfo.setAppTraceId(string);
                String string2 = extras.getString("messageTraceId", "");
                StatisticsTracker statisticsTracker = StatisticsTracker.TrackerHolder.INSTANCE;
                HashMap map = CallbackHelper.buildMap("log_tag", "trust_device_code", 5, "event_id", "notification_operate");
                map.put("type", "view");
                map.put("message_trace_id", string2);
                map.put("notification_operate", "clear");
                // Any exception from reading extras or reporting is caught below and only logged,
                // so a dismissal never fails the receiver.
                statisticsTracker.report(sourceInfo, null, Collections.unmodifiableMap(map));
            }
        } catch (Exception e) {
            Logger2.info("NotificationClearReceiver",
                    "reportNotificationClear e = " + e);
        }
    }
}
