package com.platform.usercenter.main.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.heytap.msp.push.mode.DataMessage;
import com.jalrovik.executor.AcExecutors;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.init.StartApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The account push service from Android Q on: once the privacy consent is given (which lets the init provider set up
 * push), a NOTIFY data message the service receives is shown as a notification under the message's notify id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcPushServiceAfterQTest {


    @Test
    public void notifyMessageIsShownAsANotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AcCtaManager.getInstance().forcePassCta(app);
        AcExecutors.Holder.INSTANCE.queueExecutor.submit(() -> { }).get();

        DataMessage message = new DataMessage();
        message.setMessageID("m-after");
        message.setNotifyID(4101);
        message.setContent(new JSONObject().put("pushType", "NOTIFY").put("content",
                new JSONObject().put("title", "After Q title").put("content", "After Q text").toString()).toString());
        AcPushServiceAfterQ service = Robolectric.buildService(AcPushServiceAfterQ.class).create().get();
        service.processMessage(service, message);
        AcExecutors.Holder.INSTANCE.queueExecutor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(4101);
        assertNotNull("a notification is shown under the message's notify id", shown);
        assertEquals("After Q title", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("After Q text", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}
