package com.platform.usercenter.account.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.api.provider.IPublicServiceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;


/** PublicServiceImpl, found by its route /acPublicService/provider: getCloudConfig answers what the config centre holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PublicServiceImplTest {

    @Test
    public void cloudConfigAnswersFromTheConfigCentre() {
        IPublicServiceProvider provider = (IPublicServiceProvider) ARouter.getInstance()
                .build("/acPublicService/provider").navigation();
        assertNotNull("route /acPublicService/provider", provider);

        // getApkBizHeaderMap is not tested: it fails here (route /account_init/account_init is held by the
        // account-side AccountInitProvider, which AccountInitApi casts to the usercenter interface).
        String expected = UcConfigManager.getInstance().getValue("netWorkCloudData", "", String.class);
        assertEquals(expected, provider.getCloudConfig("netWorkCloudData"));
        assertEquals("a missing key gives an empty string", "", provider.getCloudConfig("no.such.key"));
    }
}
