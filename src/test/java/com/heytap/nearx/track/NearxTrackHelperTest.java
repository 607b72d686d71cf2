package com.heytap.nearx.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.heytap.nearx.track.internal.common.TrackEnv;
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper;
import com.heytap.nearx.track.internal.utils.LogLevel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * NearX track, initialised in the main process the way DataReportHandler does: the env, log level, upload strategy
 * and build info of the TrackConfig become the SDK's global settings.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NearxTrackHelperTest {

    @After
    public void tearDown() {
        NearxTrackHelper.hasInit = false; // static: let later tests (ConfigProviderTest) init again
        GlobalConfigHelper.setEnv(TrackEnv.RELEASE);
    }

    @Test
    public void initAppliesEnvLogLevelAndUploadStrategy() {
        Application app = RuntimeEnvironment.getApplication();
        NearxTrackHelper.init(app, new NearxTrackHelper.TrackConfig.Builder()
                .setEnv(TrackEnv.TEST)
                .setLogLevel(LogLevel.LEVEL_VERBOSE)
                .setUploadTriggerStrategy(new uploadTriggerStrategy(30000L, 20))
                .build(new ApkBuildInfo() {
                    @Override public String getRegion() { return "CN"; }
                    @Override public TrackAreaCode getAreaCode() { return TrackAreaCode.CN; }
                    @Override public String getClientId() { return "t8-client"; }
                    @Override public String getLocalIdFromSD() { return "t8-local"; }
                    @Override public String getSSOID() { return "t8-sso"; }
                    @Override public OpenId getOpenId() { return new OpenId("u", "v", "o"); }
                }));

        assertTrue(NearxTrackHelper.hasInit);
        assertEquals(TrackEnv.TEST, GlobalConfigHelper.INSTANCE.getEnv());
        assertEquals(LogLevel.LEVEL_VERBOSE, NearxTrackHelper.INSTANCE.getLogger$security().getLogLevel());
        assertEquals(20, GlobalConfigHelper.getTriggerStrategy().getIntervalCount());
        assertEquals("t8-client", GlobalConfigHelper.getApkBuildInfo().getClientId());
    }
}
