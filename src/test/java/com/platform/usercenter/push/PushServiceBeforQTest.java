package com.platform.usercenter.push;

import com.heytap.msp.push.mode.DataMessage;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The push data-message service hands a pass-through message to the account init provider (route
 * /account_init/account_init) instead of failing on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PushServiceBeforQTest {

    @Test
    public void aDataMessageReachesTheAccountPushProcessor() {
        PushServiceBeforQ service = Robolectric.buildService(PushServiceBeforQ.class).create().get();
        DataMessage message = new DataMessage();
        message.setMessageID("m-1");
        message.setContent("{\"pushType\":\"NOTIFY\",\"content\":\"{\\\"title\\\":\\\"t\\\",\\\"content\\\":\\\"c\\\"}\"}");

        // Before the mend the shared handler cast the init provider to the old interface and threw ClassCastException.
        service.processMessage(service, message);
    }
}
