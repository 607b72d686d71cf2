package com.platform.usercenter.main.provider;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Deprecated push ext: its only job is that the route "/PushExt/pushExt_provider" resolves, through the built route table, to this provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PushExtProviderTest {

    @Test
    public void routeResolvesToTheProvider() {
        Object provider = ARouter.getInstance().build("/PushExt/pushExt_provider").navigation();
        assertTrue("route /PushExt/pushExt_provider gives " + provider, provider instanceof PushExtProvider);
        assertTrue(provider instanceof com.platform.usercenter.push.api.IPushExtProvider);
    }
}
