package com.heytap.cloudkit.libsync.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.metadata.helper.CloudBackupRequestSource;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord;
import com.heytap.cloudkit.libsync.push.CloudPushMessage;
import com.jalrovik.account.CommonHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** CloudSyncManager, what runs without a cloud server: argument errors answered to the caller, and push-message recognition. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudSyncManagerTest {

    @Test
    public void backupWithoutRecordsAnswersInputError() {
        CommonHelper.appContext = RuntimeEnvironment.getApplication();
        AtomicReference<CloudKitError> got = new AtomicReference<>();
        CloudSyncManager.getInstance().startBackupMetaData("note", "zone", CloudBackupRequestSource.MANUAL,
                CloudDataType.PRIVATE, 1, Collections.emptyList(), new ICloudBackupMetaData() {
                    @Override
                    public void onSuccess(CloudDataType type, List<CloudBackupResponseRecord> ok, List<CloudBackupResponseError> failed) {
                    }

                    @Override
                    public void onError(CloudDataType type, CloudKitError error) {
                        got.set(error);
                    }
                });
        assertEquals(CloudKitError.ERROR_INPUT_PARAM, got.get());
        assertEquals(CloudKitError.IO_INPUT_PARAM, CloudSyncManager.getInstance().setParallelSliceCount(0));
    }

    @Test
    public void pushMessagesAreRecognisedAndTyped() {
        assertTrue(CloudSyncManager.isCloudPushMessage("{\"channel\":\"cloudkit\",\"op\":\"sync\"}"));
        assertFalse(CloudSyncManager.isCloudPushMessage("{\"channel\":\"other\"}"));
        assertFalse(CloudSyncManager.isCloudPushMessage("not json"));
        assertEquals(CloudPushMessage.HandleType.FULL_SYNC,
                CloudSyncManager.parsePushMessage("{\"channel\":\"cloudkit\",\"op\":\"fullSync\"}").getHandleType());
        assertEquals(CloudPushMessage.HandleType.UNKNOWN,
                CloudSyncManager.parsePushMessage("{\"channel\":\"cloudkit\",\"op\":\"bogus\"}").getHandleType());
    }
}
