package com.heytap.cloud.sdk.cloudstorage.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Upload files to cloud storage: the SDK refuses uploads until init has run, and init refuses options without a
 * device id. (An accepted upload first asks the cloud server for its upload host: not tested, it needs that server.)
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OCloudSyncManagerTest {

    @Test
    public void uploadBeforeInitFailsThroughTheOptionsCallback() {
        List<String> results = new ArrayList<>();
        OCUploadOption option = new OCUploadOption(1, "/sdcard/photo.jpg", null,
                (opt, state, msg, rsp) -> results.add(opt.getFilePath() + " " + state + " " + msg), () -> true);
        OCloudSyncManager.getInstance().addUploadFile(option);
        assertEquals("[/sdcard/photo.jpg 2 checkInit failed.]", results.toString());
    }

    @Test
    public void initWithoutDeviceIdIsRefused() {
        OCloudSDKException e = assertThrows(OCloudSDKException.class, () -> OCloudSyncManager.getInstance()
                .init(RuntimeEnvironment.getApplication(), new OCloudSdkOptions().setVerboseLog(true)));
        assertEquals("Device id must be set", e.getMessage());
    }
}
