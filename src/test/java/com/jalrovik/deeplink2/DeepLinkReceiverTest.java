package com.jalrovik.deeplink2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.platform.account.deeplink.ui.service.AccountDeepLinkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import com.platform.account.init.StartApp;

/** DeepLinkReceiver: the login result broadcast to the deep-link service reopens the browser on 30001001, then stops the service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DeepLinkReceiverTest {

    private AccountDeepLinkService startService() {
        ServiceController<AccountDeepLinkService> c = Robolectric.buildService(AccountDeepLinkService.class,
                new Intent().putExtra("extra_url", "https://example.invalid/back"));
        return c.create().startCommand(0, 1).get();
    }

    private void sendLoginResult(String json) {
        Intent result = new Intent("com.usercenter.action.receiver.account_login")
                .putExtra("extra_broadcast_action_userentity_key", Base64.encodeToString(json.getBytes(), Base64.NO_WRAP));
        RuntimeEnvironment.getApplication().sendBroadcast(result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullUpBrowserResultReopensTheHeldUrlAndStopsTheService() {
        AccountDeepLinkService service = startService();
        sendLoginResult("{\"result\":30001001}");

        Intent started = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.invalid/back", started.getDataString());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void otherResultOnlyStopsTheService() {
        AccountDeepLinkService service = startService();
        sendLoginResult("{\"result\":0}");

        Application app = RuntimeEnvironment.getApplication();
        assertNull(shadowOf(service).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void pullUpBrowserResultWithoutAHeldUrlOnlyStopsTheService() {
        AccountDeepLinkService service = Robolectric.buildService(AccountDeepLinkService.class, new Intent())
                .create().startCommand(0, 1).get();
        sendLoginResult("{\"result\":30001001}");

        Application app = RuntimeEnvironment.getApplication();
        assertNull(shadowOf(service).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
