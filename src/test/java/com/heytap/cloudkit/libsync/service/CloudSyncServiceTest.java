package com.heytap.cloudkit.libsync.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.jalrovik.account.CommonHelper;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.interceptor.CloudHeaderInterceptor;
import com.jalrovik.interceptor.Code428RetryInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The cloud sync AIDL service: a bound client's init (locale, server URL), trace id and force-sync mark reach the settings the sync requests read. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudSyncServiceTest {

    @Test
    public void boundClientConfiguresTheSync() throws Exception {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        CloudSyncService service = Robolectric.buildService(CloudSyncService.class).create().get();
        IBinder binder = service.onBind(new Intent());
        ICloudSyncInterface sync = ICloudSyncInterface.Stub.asInterface(binder);

        sync.initCloud("https://cloud.example.invalid/", "de_DE");
        sync.setTraceId("trace-7");
        sync.setForceSyncMark(true);

        assertEquals("de_DE", CommonHelper.locale);
        assertEquals("https://cloud.example.invalid/", Code428RetryInterceptor.initUrl);
        assertEquals("trace-7", CloudHeaderInterceptor.traceId);
        assertEquals(true, CloudHeaderInterceptor.forceAllow);
        assertEquals(Process.myPid(), sync.getProcessId());
    }
}
