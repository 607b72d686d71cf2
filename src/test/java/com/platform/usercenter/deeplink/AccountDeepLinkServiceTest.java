package com.platform.usercenter.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.platform.account.base.BizAgent;
import com.platform.account.base.utils.security.AcAesUtils;
import com.platform.account.base.utils.security.UCXor8Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** AccountDeepLinkService: holds a deep link until the sign-in result is broadcast, then opens it once. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountDeepLinkServiceTest {

    private static Intent loginResult(int result) {
        return new Intent(UCXor8Util.getAccountLogin()).putExtra("extra_broadcast_action_userentity_key",
                AcAesUtils.base64Encode("{\"result\":" + result + "}"));
    }

    @Test
    public void theHeldLinkOpensOnceAfterASuccessfulSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        BizAgent.getInstance().setAppContext(app);
        String link = "account://deeplink/acDetails";
        Robolectric.buildService(AccountDeepLinkService.class,
                new Intent(app, AccountDeepLinkService.class).putExtra("extra_url", link)).create().startCommand(0, 1);

        app.sendBroadcast(loginResult(30001001));
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(link), opened.getData());

        // one sign-in result is handled; the service then stops and later results open nothing
        app.sendBroadcast(loginResult(30001001));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aSuccessfulSignInWithoutAHeldLinkOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        BizAgent.getInstance().setAppContext(app);
        Robolectric.buildService(AccountDeepLinkService.class,
                new Intent(app, AccountDeepLinkService.class)).create().startCommand(0, 1);

        app.sendBroadcast(loginResult(30001001));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
