package com.platform.account.init;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.platform.account.interfaces.IAcPush;
import com.platform.account.push.AcPushImpl;
import com.platform.account.upgrade.AcUpgradeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Start from the host Application (StartTest covers the start itself): after AccountApp's initFirst/initAccount the
 * facade hands out what the host gave, found again through the routed init provider -- the host's push and upgrade
 * check, and no feedback implementation, since the host configured none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppAccountManagerTest {

    @Test
    public void facadeReturnsTheHostsPushAndUpgradeAndNothingUnconfigured() {
        IAcPush push = AppAccountManager.getPushImpl();
        assertTrue(String.valueOf(push), push instanceof AcPushImpl);
        assertSame(AcUpgradeManager.getInstance(), AppAccountManager.getUpgradeImpl());
        assertNull(AppAccountManager.getFeedBack());
    }
}
