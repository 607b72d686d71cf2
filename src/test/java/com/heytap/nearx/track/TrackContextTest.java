package com.heytap.nearx.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper;
import com.heytap.nearx.track.internal.storage.TrackDbManager;
import com.heytap.nearx.track.internal.storage.data.ModuleConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** NearX track context: one context per module; its config is stored in the track config database, its network adapter kept. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TrackContextTest {

    @After
    public void tearDown() {
        NearxTrackHelper.hasInit = false; // static: let later tests init again
    }

    @Test
    public void moduleContextStoresItsConfigAndKeepsItsNetworkAdapter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NearxTrackHelper.init(app, new NearxTrackHelper.TrackConfig.Builder().build(new ApkBuildInfo() {
            @Override public String getRegion() { return "CN"; }
            @Override public TrackAreaCode getAreaCode() { return TrackAreaCode.CN; }
            @Override public String getClientId() { return "c"; }
            @Override public String getLocalIdFromSD() { return "l"; }
            @Override public String getSSOID() { return "s"; }
            @Override public OpenId getOpenId() { return new OpenId("u", "v", "o"); }
        }));
        TrackContext context = TrackContext.get(7301L);
        assertSame(context, TrackContext.get(7301L));

        context.setConfig(new TrackContext.ContextConfig.Builder().setUploadUrl("https://track.example/up")
                .setChannel("ch-3").addHeadProperty("brand", "x").build());
        ModuleConfig[] stored = {null};
        CountDownLatch read = new CountDownLatch(1);
        TrackDbManager.Companion.getInstance().getTrackConfigDbIo$security().queryModuleConfig(7301L, config -> {
            stored[0] = config;
            read.countDown();
            return kotlin.Unit.INSTANCE;
        });
        assertTrue(read.await(10, TimeUnit.SECONDS));
        assertEquals("https://track.example/up", stored[0].getUrl());
        assertEquals("ch-3", stored[0].getChannel());
        assertTrue(stored[0].getHeadProperty(), stored[0].getHeadProperty().contains("\"brand\":\"x\""));

        INetworkAdapter adapter = request -> null;
        context.setNetworkAdapter(adapter);
        assertSame(adapter, GlobalConfigHelper.getNetworkAdapterMap().get(7301L));
    }
}
