package com.platform.usercenter.main.provider;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;
import com.torlevex.usercenter.api.provider.ICommonExtProvider;
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Common-ext provider (route /CommonBusiness/CommonExtProvider): its start registers the common DCS tracker (app 3012) with the statistics provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommonExtProviderTest {

    @Test
    public void startRegistersTheCommonTrackerAndUploads() {
        ICommonExtProvider provider = (ICommonExtProvider) ARouter.getInstance().build("/CommonBusiness/CommonExtProvider").navigation();
        assertTrue(provider instanceof CommonExtProvider);
        IPublicStatisticProvider statistics = (IPublicStatisticProvider) ARouter.getInstance().build("/PublicStatistic/provider").navigation();
        assertNotNull("tracker 3012 registered by the provider's init", statistics.ucDcsTrackApi(3012));

        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("eventId", "t6_probe");
        provider.upload(params); // goes through the interceptors without failing
    }
}
