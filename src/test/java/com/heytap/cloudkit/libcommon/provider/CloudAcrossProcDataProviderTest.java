package com.heytap.cloudkit.libcommon.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.heytap.cloudkit.libsync.service.CloudDataType;
import com.jalrovik.cloudsp.CloudAcrossProcSpMgr;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The cloud kit's cross-process store: a value set through call("setInt") is read back by call("getInt"). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CloudAcrossProcDataProviderTest {

    @Test
    public void setIntIsReadBackAcrossTheProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String authority = app.getPackageName() + ".CloudAcrossProcDataProvider";
        Robolectric.setupContentProvider(CloudAcrossProcDataProvider.class, authority);
        Uri uri = Uri.parse("content://" + authority);

        Bundle set = new Bundle();
        set.putString("bundle_key_spkey", "t5_key");
        set.putInt("bundle_key_spvalue", 42);
        set.putString("bundle_key_spdatatype", "public");
        // Other processes call in on binder threads, not on the main thread.
        ExecutorService binder = Executors.newSingleThreadExecutor();
        assertNotNull(binder.submit(() -> app.getContentResolver().call(uri, "setInt", null, set)).get());

        Bundle get = new Bundle();
        get.putString("bundle_key_spkey", "t5_key");
        get.putString("bundle_key_spdatatype", "public");
        Bundle answer = binder.submit(() -> app.getContentResolver().call(uri, "getInt", null, get)).get();
        binder.shutdown();
        assertEquals(42, answer.getInt("bundle_key_spvalue"));
        assertNull("no extras, no answer", app.getContentResolver().call(uri, "getInt", null, null));
    }

    @Test
    public void anIntNeverSetReadsAsTheCallersDefault() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(CloudAcrossProcDataProvider.class,
                app.getPackageName() + ".CloudAcrossProcDataProvider");
        ExecutorService binder = Executors.newSingleThreadExecutor();
        binder.submit(() -> CloudAcrossProcSpMgr.setInt(7, CloudDataType.PUBLIC, "t5_set_key")).get();
        int set = binder.submit(() -> CloudAcrossProcSpMgr.getInt(-1, CloudDataType.PUBLIC, "t5_set_key")).get();
        // The upload check's daily limit: unset, it must read as -1 so the fallback of 3 applies.
        int unset = binder.submit(() -> CloudAcrossProcSpMgr.getInt(-1, CloudDataType.PUBLIC,
                "cloudkit_key_log_max_check_report_count")).get();
        binder.shutdown();
        assertEquals(7, set);
        assertEquals(-1, unset);
    }
}
