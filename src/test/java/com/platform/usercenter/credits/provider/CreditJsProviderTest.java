package com.platform.usercenter.credits.provider;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Credits JS bridge: its only job is that the route "/Credit/jsProvider" resolves, through the built route table, to this provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CreditJsProviderTest {

    @Test
    public void routeResolvesToTheProvider() {
        Object provider = ARouter.getInstance().build("/Credit/jsProvider").navigation();
        assertTrue("route /Credit/jsProvider gives " + provider, provider instanceof CreditJsProvider);
        assertTrue(provider instanceof com.torlevex.usercenter.api.provider.ICreditJsProvider);
    }
}
