package com.platform.usercenter.push;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.inittask.PushInitTask;
import com.platform.account.init.StartApp;
import com.platform.usercenter.push.api.IPushProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The push provider (route /push/provider) as the init task drives it: on a host without a push service it stops
 * before registering, so no register id exists and no registration is attempted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PushProviderTest {

    @Test
    public void withoutPushServiceInitStopsBeforeRegistering() {
        Object routed = ARouter.getInstance().build("/push/provider").navigation();
        assertTrue("the route gives the push provider", routed instanceof PushProvider);
        IPushProvider provider = (IPushProvider) routed;
        provider.init(RuntimeEnvironment.getApplication());

        new PushInitTask(1).run();

        assertNull(provider.getRegisterID());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HeytapPushManager")) {
            assertTrue("no registration on an unsupported host: " + item.msg, !item.msg.startsWith("register"));
        }
    }
}
