package com.platform.usercenter.account.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.context.AppContextHolder;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.api.INoticeProvider;
import com.platform.usercenter.account.storage.utils.ServerDeviceIdUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The notification device-id provider, found by its route as callers do. It reads the id from the account core
 * provider (/account_core/account_base_main), which hands it out URL-encoded, and gives it back decoded; with no
 * account signed in the core's id is the server device id the app stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NoticeProviderTest {

    @Test
    public void deviceIdIsTheAccountCoresIdDecoded() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.context = app;
        ServerDeviceIdUtil.INSTANCE.saveDeviceId(app, "dev 3/b");
        INoticeProvider provider = (INoticeProvider) ARouter.getInstance().build("/acBusiness/notice").navigation();
        assertNotNull("provider found through its route", provider);
        assertEquals("dev 3/b", provider.deviceId());
    }
}
