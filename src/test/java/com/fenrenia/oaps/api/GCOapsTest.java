package com.fenrenia.oaps.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.fenrenia.oaps.api.callback.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** GCOaps shortcuts with no game center installed: each answers "unsupported" (-9); the booking query refuses the main thread. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GCOapsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startHomeWithoutGameCenterAnswersUnsupported() {
        AtomicReference<Callback.Response> got = new AtomicReference<>();
        GCOaps.startHome(app, "com.caller", new Callback() {
            @Override
            public void onResponse(Response response) {
                got.set(response);
            }
        }, null);
        assertEquals(-9, got.get().getCode());
    }

    @Test
    public void bookingQueryOnTheMainThreadIsRefused() {
        assertNull(GCOaps.isGameBooked(app, "com.a.game", 5L, null));
        assertEquals("不可在主线程中调用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bookingQueryOffTheMainThreadAnswersUnsupported() throws Exception {
        AtomicReference<Callback.Response> got = new AtomicReference<>();
        Thread worker = new Thread(() -> got.set(GCOaps.isGameBooked(app, "com.a.game", 5L, null)));
        worker.start();
        worker.join(10_000);
        assertEquals(-9, got.get().getCode());
    }
}
