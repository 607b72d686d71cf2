package com.platform.usercenter.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;
import com.platform.usercenter.account.api.entity.entity.UcDcsConfig;
import com.platform.usercenter.account.api.entity.entity.UcTrackConfig;
import com.torlevex.usercenter.api.provider.IPublicStatisticProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Statistics provider (route /PublicStatistic/provider): a DCS app id is set up once; its track API is then handed out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PublicStatisticProviderImTest {

    @Test
    public void dcsTrackerIsSetUpOnceThenHandedOut() {
        Application app = RuntimeEnvironment.getApplication();
        IPublicStatisticProvider provider = (IPublicStatisticProvider) ARouter.getInstance().build("/PublicStatistic/provider").navigation();
        int id = 987_654;
        assertNull("no tracker before setup", provider.ucDcsTrackApi(id));

        assertFalse("first setup is new", provider.shouldTrackCommon(new UcDcsConfig.Builder(app, id).create()));
        assertNotNull(provider.ucDcsTrackApi(id));
        assertTrue("second setup finds it", provider.shouldTrackCommon(new UcDcsConfig.Builder(app, id).create()));
    }

    @Test
    public void setDebugLeavesNetworkReportingOn() {
        UcTrackApi api = new UcTrackApi(new UcTrackConfig.Builder(RuntimeEnvironment.getApplication(), "CN", 987_655L, "key", "secret").create());
        boolean netRequest = GlobalConfigHelper.netRequestEnabled;
        GlobalConfigHelper.netRequestEnabled = true;
        GlobalConfigHelper.debugMode = true;
        api.setDebug(false);
        assertTrue("events are still uploaded", GlobalConfigHelper.netRequestEnabled);
        assertFalse("debug mode is off", GlobalConfigHelper.debugMode);
        GlobalConfigHelper.netRequestEnabled = netRequest;
    }
}
