package com.dormefen.usercenter.account.userinfo.login.security;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.resource.Resource;
import com.platform.account.init.StartApp;
import com.platform.usercenter.api.ILoginSecurityProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Login-security provider (route /login_security/provider): with no server answer the security status ends in an error without data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginSecurityProviderTest {

    @Test
    public void securityStatusWithoutServerEndsInError() throws Exception {
        ILoginSecurityProvider provider = (ILoginSecurityProvider) ARouter.getInstance().build("/login_security/provider").navigation();
        assertTrue(provider instanceof LoginSecurityProvider);
        LiveData<Resource<String>> status = provider.getSecurityStatus();
        status.observeForever(r -> { });
        for (int i = 0; i < 200 && (status.getValue() == null || Resource.isLoading(status.getValue().status)); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(status.getValue());
        assertTrue("status " + status.getValue().status, Resource.isError(status.getValue().status));
        assertNull(status.getValue().data);
    }
}
