package com.platform.account.family.provider;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.api.IFamilyShareProvider;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The family-share provider is found (and initialised) through its annotation-only route. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FamilyShareProviderTest {

    @Test
    public void foundThroughItsRoute() {
        Object provider = ARouter.getInstance().build("/family/family_share_provider").navigation();
        assertTrue(provider instanceof FamilyShareProvider);
        assertTrue(provider instanceof IFamilyShareProvider);
    }
}
