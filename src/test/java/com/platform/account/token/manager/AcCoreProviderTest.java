package com.platform.account.token.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.ICoreProvider;
import com.platform.account.init.StartApp;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** AcCoreProvider, found by its route as callers do: with no account stored it reports signed-out, empty tokens, and the cached device id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcCoreProviderTest {

    @Test
    public void withoutStoredAccountReportsSignedOutAndGivesTheCachedDeviceId() {
        ICoreProvider provider = (ICoreProvider) ARouter.getInstance().build("/acDataCenter/DataCenterProvider").navigation();
        assertNotNull("provider found through its route", provider);
        provider.init(RuntimeEnvironment.getApplication());   // as the router does on first use (it keeps providers across test apps)

        assertFalse(provider.isLogin());
        assertFalse(provider.hasPrimaryTokenButNoAccessToken());
        assertEquals("", provider.getAccessToken());
        assertNull(provider.getDbUserInfo().ssoid);
        // the device id cached in preferences, read with the context the router handed to init(), cleaned of line breaks
        SPreferenceCommonHelper.put(RuntimeEnvironment.getApplication(), "1693161075", " ab\ncd\n");
        assertEquals("abcd", provider.getDeviceId());
    }
}
