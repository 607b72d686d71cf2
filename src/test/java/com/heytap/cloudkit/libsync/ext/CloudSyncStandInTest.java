package com.heytap.cloudkit.libsync.ext;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.heytap.cloudkit.libcommon.config.CloudConfig;
import com.heytap.cloudkit.libcommon.config.CloudEnv;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.io.CloudIOFileListener;
import com.heytap.cloudkit.libsync.metadata.helper.CloudBackupRequestSource;
import com.heytap.cloudkit.libsync.metadata.helper.CloudRecoveryRequestSource;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseError;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudBackupResponseRecord;
import com.heytap.cloudkit.libsync.netrequest.metadata.CloudMetaDataRecord;
import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.heytap.cloudkit.libsync.service.CloudIOFile;
import com.heytap.cloudkit.libsync.service.CloudSyncService;
import com.heytap.cloudkit.standin.CloudServerStandIn;
import com.jalrovik.cloudaccount.AccountInfo;
import com.jalrovik.cloudaccount.CloudAccountAgent;
import com.heytap.cloudkit.libcommon.provider.LogoutDeleteDataResult;
import com.jalrovik.account.RefreshTokenResult;
import com.jalrovik.family.BootGuideLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The cloud kit as a host app uses it, against the cloud server stand-in: the kit is pointed at it through its own
 * environment setting (DEV, plain http), the app signs a user in through its account agent and backs up, recovers and
 * transfers through CloudSyncManager.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudSyncStandInTest {

    private static final String MODULE = "note";
    private static final String ZONE = "notes";

    private CloudServerStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new CloudServerStandIn(18090);
        server.start();
        app = RuntimeEnvironment.getApplication();
        // The platform binds the kit's sync service for the app (Robolectric does not bind services by itself).
        Intent bind = new Intent("com.heytap.cloudkit.libsync.service").setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, CloudSyncService.class),
                Robolectric.buildService(CloudSyncService.class).create().get().onBind(bind));
        // The phone's shared storage is mounted and has room (the download checks it).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 21, 1 << 20, 1 << 20);
        CloudConfig config = new CloudConfig.Builder(app).setAppId("app-id").setAppPkgId(app.getPackageName())
                .setAppKey("app-key").setAppSecretKey("app-secret").setEnv(CloudEnv.DEV).setEnableHttp(true).build();
        CloudSyncManager.getInstance().init(config, new SignedInAgent());
        CloudSyncManager.getInstance().setEnableCtaRequest(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void twoRecordsAreBackedUpAndRecoveredIntoAFreshStore() throws Exception {
        List<CloudMetaDataRecord> records = Arrays.asList(record("r1", "{\"title\":\"first\"}"),
                record("r2", "{\"title\":\"second\"}"));
        AtomicReference<Object> backedUp = new AtomicReference<>();
        CountDownLatch backupDone = new CountDownLatch(1);
        CloudSyncManager.getInstance().startBackupMetaData(MODULE, ZONE, CloudBackupRequestSource.MANUAL, 1, records,
                new ICloudBackupMetaData() {
                    @Override
                    public void onSuccess(CloudDataType type, List<CloudBackupResponseRecord> ok,
                            List<CloudBackupResponseError> failed) {
                        backedUp.set(ok);
                        backupDone.countDown();
                    }

                    @Override
                    public void onError(CloudDataType type, CloudKitError error) {
                        backedUp.set(error);
                        backupDone.countDown();
                    }
                });
        assertTrue(backupDone.await(30, TimeUnit.SECONDS));
        assertEquals(2, ((List<?>) backedUp.get()).size());

        Map<String, String> freshStore = new HashMap<>();
        AtomicReference<CloudKitError> recoveryError = new AtomicReference<>();
        CountDownLatch recoveryDone = new CountDownLatch(1);
        CloudSyncManager.getInstance().startRecoveryMetaData(MODULE, ZONE, CloudRecoveryRequestSource.MANUAL, 1,
                new ICloudRecoveryMetaData() {
                    @Override
                    public void onSuccess(CloudDataType type, List<CloudMetaDataRecord> list, boolean hasMore,
                            long expireTime, long nextPage) {
                        for (CloudMetaDataRecord recovered : list) {
                            freshStore.put(recovered.getSysRecordId(), recovered.getFields());
                        }
                        recoveryDone.countDown();
                    }

                    @Override
                    public void onError(CloudDataType type, CloudKitError error) {
                        recoveryError.set(error);
                        recoveryDone.countDown();
                    }
                });
        assertTrue(recoveryDone.await(30, TimeUnit.SECONDS));
        assertNull(recoveryError.get());
        assertEquals("{\"title\":\"first\"}", freshStore.get("r1"));
        assertEquals("{\"title\":\"second\"}", freshStore.get("r2"));
        assertEquals(2, freshStore.size());
    }

    @Test
    public void fileIsUploadedAndDownloadedBackWithTheSameBytes() throws Exception {
        byte[] bytes = "the bytes of a small note attachment".getBytes("UTF-8");
        File file = new File(app.getFilesDir(), "attachment.txt");
        Files.write(file.toPath(), bytes);
        String uri = Uri.fromFile(file).toString();
        String md5 = CloudSyncManager.getMD5(app, Uri.fromFile(file));

        Finished uploaded = transfer(CloudIOFile.createUploadFile(MODULE, ZONE, uri, md5));
        assertTrue(String.valueOf(uploaded.error), uploaded.error.isSuccess());
        String cloudId = uploaded.file.getCloudId();
        assertNotNull(cloudId);

        Finished downloaded = transfer(CloudIOFile.createDownloadFile("r1", MODULE, ZONE, md5, cloudId,
                new File(app.getFilesDir(), "attachment-back.txt").getAbsolutePath()));
        assertTrue(String.valueOf(downloaded.error), downloaded.error.isSuccess());
        // The kit saves a download in its download folder under the file path's name and hands back its place.
        File back = new File(Uri.parse(downloaded.file.getCacheUri()).getPath());
        assertEquals("attachment-back.txt", back.getName());
        assertArrayEquals(bytes, Files.readAllBytes(back.toPath()));
    }

    @Test
    public void uploadWithoutMd5IsRefused() throws Exception {
        File file = new File(app.getFilesDir(), "no-md5.txt");
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        Finished refused = transfer(CloudIOFile.createUploadFile(MODULE, ZONE, Uri.fromFile(file).toString(), null));
        assertEquals(CloudKitError.UPLOAD_PARAMETER_EMPTY.getInnerErrorCode(), refused.error.getInnerErrorCode());
    }

    private static CloudMetaDataRecord record(String id, String fields) {
        CloudMetaDataRecord record = new CloudMetaDataRecord();
        record.setSysRecordId(id);
        record.setSysRecordType("note");
        record.setOperatorType("create");
        record.setFields(fields);
        return record;
    }

    private static final class Finished {
        CloudIOFile file;
        CloudKitError error;
    }

    /** transferFile waits for the service binding, so the app calls it off the main thread, which keeps looping. */
    private Finished transfer(CloudIOFile ioFile) throws InterruptedException {
        Finished finished = new Finished();
        CountDownLatch done = new CountDownLatch(1);
        new Thread(() -> CloudSyncManager.getInstance().transferFile(ioFile, new CloudIOFileListener() {
            @Override
            public void onProgress(CloudIOFile file, CloudDataType type, double progress) {
            }

            @Override
            public void onFinish(CloudIOFile file, CloudDataType type, CloudKitError error) {
                finished.file = file;
                finished.error = error;
                done.countDown();
            }
        })).start();
        long end = System.currentTimeMillis() + 60_000;
        while (!done.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer to the transfer", finished.error);
        return finished;
    }

    /** The host app's account: one signed-in user with a token. */
    private static final class SignedInAgent implements CloudAccountAgent {
        @Override
        public void refreshToken(RefreshTokenResult result) {
            result.onRefreshResult(account());
        }

        @Override
        public void getSignInAccount(BootGuideLoader loader) {
            loader.setProvider(account());
        }

        @Override
        public LogoutDeleteDataResult logout(boolean removeData) {
            return new LogoutDeleteDataResult(0, "");
        }

        private static AccountInfo account() {
            AccountInfo info = new AccountInfo();
            info.userId = "1001";
            info.token = "token-of-1001";
            info.loggedIn = true;
            return info;
        }
    }
}
