package com.platform.usercenter.newcommon.log_collect.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.log.LogPrinter;
import com.jalrovik.log.Logger2;
import com.platform.account.init.StartApp;
import com.torlevex.usercenter.api.provider.IPublicLogProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * "Upload logs" through the /PublicLog/provider route: only today's xlog files are handed to the cloud storage SDK.
 * The SDK is not initialised in the test, so each handed file comes back at once through its completion callback as
 * a failed upload (state 2, "checkInit failed."), which the upload service logs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PublicLogProviderTest {

    private final List<String> logLines = new ArrayList<>();

    @After
    public void tearDown() {
        Logger2.setLogPrinter(null);
    }

    private List<String> uploadResults() {
        Logger2.setLogPrinter(new LogPrinter() {
            public void d(String tag, String msg) { logLines.add(msg); }
            public void i(String tag, String msg) { logLines.add(msg); }
            public void w(String tag, String msg) { logLines.add(msg); }
            public void e(String tag, String msg) { logLines.add(msg); }
        });
        Object provider = ARouter.getInstance().build("/PublicLog/provider").navigation();
        assertTrue(provider instanceof PublicLogProvider);
        ((IPublicLogProvider) provider).uploadLog();
        List<String> results = new ArrayList<>();
        for (String line : logLines) {
            if (line.startsWith("upload result")) results.add(line);
        }
        return results;
    }

    @Test
    public void uploadsOnlyTodaysLogFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "usercenter_log/xlog");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String today = day.format(new Date());
        String yesterday = day.format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
        assertTrue(new File(dir, "usercenter_" + today + ".xlog").createNewFile());
        assertTrue(new File(dir, "usercenter_" + yesterday + ".xlog").createNewFile());

        List<String> results = uploadResults();

        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).endsWith("checkInit failed."));
    }

    @Test
    public void sendsNothingWithoutLogFiles() {
        assertEquals(0, uploadResults().size());
        assertTrue(logLines.contains("preperingUploadFileinfos is null or empty"));
    }
}
