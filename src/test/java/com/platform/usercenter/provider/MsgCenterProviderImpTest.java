package com.platform.usercenter.provider;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Message center: its only job is that the route "/MsgCenter/msgCenter_provider" resolves, through the built route table, to this provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MsgCenterProviderImpTest {

    @Test
    public void routeResolvesToTheProvider() {
        Object provider = ARouter.getInstance().build("/MsgCenter/msgCenter_provider").navigation();
        assertTrue("route /MsgCenter/msgCenter_provider gives " + provider, provider instanceof MsgCenterProviderImp);
        assertTrue(provider instanceof com.platform.usercenter.msgcenter.api.IMsgCenterProvider);
    }
}
