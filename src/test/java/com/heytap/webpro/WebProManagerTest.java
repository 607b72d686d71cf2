package com.heytap.webpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** A host app's WebProManager.with(app)...init(): the URL interceptor it sets is consulted for every page load. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebProManagerTest {

    @Test
    public void initAddsTheHostsUrlInterceptorInFrontOfTheDefault() {
        List<Uri> seen = new ArrayList<>();
        // Takes only its own scheme, so the interceptor left in the static group cannot affect later tests.
        WebProManager.with(RuntimeEnvironment.getApplication())
                .setUrlInterceptor((fragment, oldUrl, newUrl) -> {
                    seen.add(newUrl);
                    return "t4host".equals(newUrl.getScheme());
                })
                .init();

        Uri own = Uri.parse("t4host://open/page");
        assertTrue(WebProManager.getUrlInterceptor().intercept(null, Uri.parse("https://example.invalid/"), own));
        assertEquals(1, seen.size());
        assertEquals(own, seen.get(0));
    }
}
