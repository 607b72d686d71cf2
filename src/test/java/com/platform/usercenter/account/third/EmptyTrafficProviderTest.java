package com.platform.usercenter.account.third;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

/** The fallback traffic (one-tap carrier) login: it says it has none, and a login attempt ends at once without a token. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EmptyTrafficProviderTest {

    @Test
    public void offersNoTrafficLoginAndALoginEndsWithoutToken() {
        EmptyTrafficProvider provider = new EmptyTrafficProvider();
        assertFalse(provider.hasTrafficLogin());

        LiveData<Resource<String>> login = provider.trafficLogin();
        login.observeForever(r -> { });
        ShadowLooper.idleMainLooper();
        Resource<String> result = login.getValue();
        assertNotNull(result);
        assertFalse(Resource.isError(result.status) || Resource.isLoading(result.status));
        assertNull(result.data);
    }
}
