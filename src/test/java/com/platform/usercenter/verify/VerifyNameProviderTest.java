package com.platform.usercenter.verify;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.init.StartApp;
import com.platform.usercenter.api.IVerifyNameProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The real-name provider is found by its route; with no wallet real-name service on the device, it answers false. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VerifyNameProviderTest {

    @Test
    public void answersNotVerifiedWithoutTheWalletService() {
        Object provider = ARouter.getInstance().build("/verify/verify_name_provider").navigation();
        assertTrue("provider found through its route", provider instanceof VerifyNameProvider);
        assertFalse(((IVerifyNameProvider) provider).isNameVerified(RuntimeEnvironment.getApplication()));
    }
}
