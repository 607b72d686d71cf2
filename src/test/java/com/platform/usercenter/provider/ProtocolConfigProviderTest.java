package com.platform.usercenter.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The protocol helper at /apk/protocolHelper: the region part of the agreement URLs. With no "urlCountryPath" in the
 * cloud config, a region outside the EU that has no entry of its own takes the "OTHER" path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProtocolConfigProviderTest {

    @Test
    public void regionWithoutItsOwnEntryTakesTheOtherPath() {
        Object provider = ARouter.getInstance().build("/apk/protocolHelper").navigation();
        assertTrue("route /apk/protocolHelper gives " + provider, provider instanceof ProtocolConfigProvider);
        assertEquals("oversea/", ((ProtocolConfigProvider) provider).getRegionPath());
    }
}
