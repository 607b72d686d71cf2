package com.heytap.okhttp.extension.quicconfig;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.heytap.nearx.tangramconfig.TangramConfigCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** QUIC config of the network SDK: each product's logic (QuicConfigLogicCache) loads the stored config and subscribes. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class QuicConfigLogicTest {

    @Test
    public void aSecondProductsLogicAlsoLoadsAndSubscribes() {
        Application app = RuntimeEnvironment.getApplication();
        QuicConfigEntity stored = new QuicConfigEntity(1, 0, 0, 8, 1);
        app.getSharedPreferences("quicConfig", Context.MODE_PRIVATE).edit()
                .putString("quicConfig", stored.toString()).commit();
        TangramConfigCtrl ctrl = new TangramConfigCtrl.Builder().productId("t9_quic")
                .networkCallback(() -> false).build(app);

        QuicConfigLogic first = QuicConfigLogicCache.Companion.getLogic("t9_quic_a");
        QuicConfigLogic second = QuicConfigLogicCache.Companion.getLogic("t9_quic_b");
        first.subscribeCloudConfig(ctrl, app, null);
        second.subscribeCloudConfig(ctrl, app, null);

        assertEquals(stored, second.loadConfig(null, null));   // without a context: what subscribing loaded
    }
}
