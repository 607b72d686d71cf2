package com.fenrenia.oaps.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.fenrenia.oaps.api.callback.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.atomic.AtomicReference;

/** Oaps builder requests with no store installed: the caller's callback gets the failure code the SDK computes locally. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OapsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private int requestCode(String host, String path) {
        AtomicReference<Callback.Response> got = new AtomicReference<>();
        Oaps.init("key", "secret");
        Oaps.newBuilder().setContext(app).setHost(host).setPath(path).setPkgName("com.a.b")
                .setCallback(new Callback() {
                    @Override
                    public void onResponse(Response response) {
                        got.set(response);
                    }
                }).build().request();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("callback not answered", got.get());
        return got.get().code;
    }

    @Test
    public void pageOutsideTheWhitelistFallsBackToLaunchAndFailsWithoutStore() {
        assertEquals(-8, requestCode(Oaps.HOST_MK, Oaps.PATH_DETAIL));
    }

    @Test
    public void whitelistedDownloadWithNoStoreProviderAnswersProviderError() {
        assertEquals(-4, requestCode(Oaps.HOST_MK, "/dl"));
    }

    @Test
    public void supportIsFalseWithoutTheGameCenter() {
        assertFalse(Oaps.support(app, Oaps.HOST_GC, Oaps.PATH_HOME));
    }
}
