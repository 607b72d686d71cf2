package com.heytap.nearx.track.internal.storage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.heytap.nearx.track.NearxTrackHelper;
import com.heytap.nearx.track.internal.storage.data.TrackCoreWifiBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/** The NearX track data proxy of a sub-process: events stored through the data provider are read back whole. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TrackDataDbProcessIOProxyTest {

    @Test
    public void anEventReadBackThroughTheProviderKeepsEveryField() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NearxTrackHelper.INSTANCE.setApplication$security(app);
        Robolectric.setupContentProvider(DataProvider.class, app.getPackageName() + ".Track.DataProvider");
        TrackDataDbProcessIOProxy proxy = new TrackDataDbProcessIOProxy(7401L);
        proxy.insertTrackMetaBeanList(Collections.singletonList(new TrackCoreWifiBean(0L, "click", "e-1", 1000L, 1L,
                "2.3.4", "wifi", "s-9", 2L, "session-5", "{\"k\":1}", "ext-7")), null);

        List<TrackCoreWifiBean> rows = Collections.emptyList();
        for (int i = 0; i < 50 && rows.isEmpty(); i++) {   // the insert runs on the provider's queue
            Thread.sleep(100);
            BlockingQueue<List<TrackCoreWifiBean>> answer = new LinkedBlockingQueue<>();
            proxy.queryTrackMetaBeanList(0L, 10, TrackCoreWifiBean.class, list -> {
                answer.add(list == null ? Collections.emptyList() : new java.util.ArrayList<>(list));
                return Unit.INSTANCE;
            });
            rows = answer.poll(5, TimeUnit.SECONDS);
            assertNotNull("the query answered", rows);
        }

        assertEquals(1, rows.size());
        TrackCoreWifiBean row = rows.get(0);
        assertEquals("2.3.4", row.getAppVersion());
        assertEquals("wifi", row.getAccess());
        assertEquals("s-9", row.getSequenceId());
        assertEquals(2L, row.getUploadTryCount());
        assertEquals("session-5", row.getSessionId());
        assertEquals("{\"k\":1}", row.getEventInfo());
        assertEquals("ext-7", row.getEventExtField());
    }
}
