package com.heytap.nearx.tangramconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.common.LogLevel;
import com.heytap.nearx.track.ApkBuildInfo;
import com.heytap.nearx.track.NearxTrackHelper;
import com.heytap.nearx.track.OpenId;
import com.heytap.nearx.track.TrackAreaCode;
import com.heytap.nearx.track.internal.common.TrackEnv;
import com.jalrovik.tangramcontrol.BaseControl;
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Tangram config as the track SDK builds it after NearxTrackHelper.init (BaseControl): the controller serves the
 * control's product, follows the track env, logs verbosely and asks the SDK's net switch (read live) before requests.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TangramConfigCtrlTest {

    @After
    public void tearDown() {
        NearxTrackHelper.hasInit = false; // static: let later tests (ConfigProviderTest) init again
        GlobalConfigHelper.trackEnv = TrackEnv.RELEASE;
        GlobalConfigHelper.netRequestEnabled = false;
    }

    @Test
    public void baseControlBuildsTheControllerForTheTrackEnvAndNetSwitch() {
        Application app = RuntimeEnvironment.getApplication();
        NearxTrackHelper.init(app, new NearxTrackHelper.TrackConfig.Builder().build(new ApkBuildInfo() {
            @Override public String getRegion() { return "CN"; }
            @Override public TrackAreaCode getAreaCode() { return TrackAreaCode.CN; }
            @Override public String getClientId() { return "c"; }
            @Override public String getLocalIdFromSD() { return "l"; }
            @Override public String getSSOID() { return "s"; }
            @Override public OpenId getOpenId() { return new OpenId("u", "v", "o"); }
        }));
        GlobalConfigHelper.setAppContext(app);
        GlobalConfigHelper.trackEnv = TrackEnv.TEST;
        GlobalConfigHelper.netRequestEnabled = false;
        BaseControl control = new BaseControl("t8_tangram_prod", "1.0", false) {
            @Override public ArrayList<String> createDefaultConfigs() {
                return new ArrayList<>(Collections.singletonList("t8_cfg"));
            }
        };
        TangramConfigCtrl ctrl = control.config;

        assertEquals("t8_tangram_prod", ctrl.getProductId());
        assertEquals(Env.TEST, ctrl.getApiEnv());
        assertEquals(LogLevel.LEVEL_VERBOSE, ctrl.getLogger().getLogLevel());
        assertFalse(ctrl.isNetworkAvailable());
        GlobalConfigHelper.netRequestEnabled = true;
        assertTrue(ctrl.isNetworkAvailable());
    }
}
