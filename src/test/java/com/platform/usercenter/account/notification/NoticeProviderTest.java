package com.platform.usercenter.account.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.api.INoticeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The notification device-id provider, found by its route as callers do. It reads the id from the account core
 * provider; no such provider is routed in this build (the old IAccountCoreProvider has no implementation yet), so the
 * job takes its "unavailable" branch and answers "" instead of failing the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NoticeProviderTest {

    @Test
    public void deviceIdIsEmptyWhenTheAccountCoreIsNotRouted() {
        INoticeProvider provider = (INoticeProvider) ARouter.getInstance().build("/acBusiness/notice").navigation();
        assertNotNull("provider found through its route", provider);
        assertNull("no account core provider routed", ARouter.getInstance().build("/account_core/account_base_main").navigation());
        assertEquals("", provider.deviceId());
    }
}
