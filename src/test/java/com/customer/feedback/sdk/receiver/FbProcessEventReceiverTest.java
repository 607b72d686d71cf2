package com.customer.feedback.sdk.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

/** FbProcessEventReceiver: a request to upload the feedback log uploads it, then asks to delete the packed log. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FbProcessEventReceiverTest {

    @Test
    public void uploadRequestAsksTheEventReceiverToDeleteThePackedLog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent request = new Intent().putExtra("intent_fb_callback_key", "intent_upload_fb_log");
        new FbProcessEventReceiver().onReceive(app, request);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = 0; i < 100 && sent.isEmpty(); i++) {
            Thread.sleep(20);
            sent = shadowOf(app).getBroadcastIntents();
        }
        assertEquals(1, sent.size());
        assertEquals(FbEventReceiver.class.getName(), sent.get(0).getComponent().getClassName());
        assertEquals("intent_delete_gz_file", sent.get(0).getStringExtra("intent_fb_callback_key"));
        // the request reaches the declared event receiver
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(sent.get(0), 0).size());
    }

    @Test
    public void otherRequestsSendNothing() {
        Application app = RuntimeEnvironment.getApplication();
        new FbProcessEventReceiver().onReceive(app, new Intent().putExtra("intent_fb_callback_key", "other"));
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
