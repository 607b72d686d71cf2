package com.platform.usercenter.provider;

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

/** The fallback upward provider: a request ends at once, with no data and no error, and nothing is sent. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EmptyUpwardProviderTest {

    @Test
    public void upwardTokenRequestEndsWithoutData() {
        LiveData<Resource<String>> token = new EmptyUpwardProvider().requestUpwardToken("app", "key", "com.x.game", "t1");
        token.observeForever(r -> { });
        ShadowLooper.idleMainLooper();
        Resource<String> result = token.getValue();
        assertNotNull(result);
        assertFalse(Resource.isError(result.status) || Resource.isLoading(result.status));
        assertNull(result.data);
    }
}
