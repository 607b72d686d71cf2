package com.heytap.nearx.track.internal.storage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.net.Uri;

import com.heytap.nearx.track.ApkBuildInfo;
import com.heytap.nearx.track.NearxTrackHelper;
import com.heytap.nearx.track.OpenId;
import com.heytap.nearx.track.TrackAreaCode;
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper;
import com.heytap.nearx.track.internal.utils.DataTransformUtil;
import com.heytap.nearx.track.uploadTriggerStrategy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * The NearX track config provider: a sub-process binds its track config through it (bindTrackContext), which initialises
 * the track helper of the main process with that config.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConfigProviderTest {

    @Test
    public void bindTrackContextInitialisesTheMainProcessWithTheSentConfig() {
        Application app = RuntimeEnvironment.getApplication();
        String authority = app.getPackageName() + ".Track.ConfigProvider";
        Robolectric.setupContentProvider(ConfigProvider.class, authority);
        NearxTrackHelper.TrackConfig config = new NearxTrackHelper.TrackConfig.Builder()
                .setBackgroundTime(45)
                .setUploadTriggerStrategy(new uploadTriggerStrategy(60000L, 50))
                .build(new ApkBuildInfo() {
                    @Override public String getRegion() { return "CN"; }
                    @Override public TrackAreaCode getAreaCode() { return TrackAreaCode.CN; }
                    @Override public String getClientId() { return "client-1"; }
                    @Override public String getLocalIdFromSD() { return "local-1"; }
                    @Override public String getSSOID() { return "sso-1"; }
                    @Override public OpenId getOpenId() { return new OpenId("u", "v", "o"); }
                });
        ContentValues sent = DataTransformUtil.INSTANCE.transformTrackConfig(config);

        app.getContentResolver().update(Uri.parse("content://" + authority + "/moduleId/bindTrackContext"), sent, null, null);

        assertTrue(NearxTrackHelper.hasInit);
        assertEquals(45, GlobalConfigHelper.INSTANCE.getBackgroundTime());
        assertEquals("client-1", GlobalConfigHelper.getApkBuildInfo().getClientId());
        assertEquals(60000L, GlobalConfigHelper.getTriggerStrategy().getIntervalTime());
        assertEquals(50, GlobalConfigHelper.getTriggerStrategy().getIntervalCount());
    }
}
