package com.fenrenia.oaps.api.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.fenrenia.oaps.DownloadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** DownloadApi: a registered interceptor hears the install broadcast move a tracked download to INSTALLED; calls before init are refused. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DownloadApiTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registeredInterceptorSeesTheInstallOfATrackedDownload() {
        DownloadApi api = DownloadApi.getInstance().init(app, new DownloadConfig().setKey("k").setSecret("s"));
        assertFalse(api.support());   // no store on this device
        List<DownloadInfo> seen = new ArrayList<>();
        IDownloadIntercepter listener = new IDownloadIntercepter() {
            @Override
            public void onChange(DownloadInfo info) {
                seen.add(info);
            }
        };
        api.register(listener);
        try {
            String pkg = "com.t7.installing";
            DownloadManager.getInstance().put(pkg, new DownloadInfo(pkg, DownloadStatus.INSTALLING.index(), 100f, 10L, 0L, 0));
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
            shadowOf(Looper.getMainLooper()).idle();

            DownloadInfo last = null;
            for (DownloadInfo info : seen) {
                if (pkg.equals(info.getPkgName())) last = info;
            }
            assertEquals(DownloadStatus.INSTALLED.index(), last.getStatus());
        } finally {
            api.unRegister(listener);
        }
    }

    @Test
    public void callsBeforeInitAreRefused() {
        assertThrows(IllegalStateException.class, () -> new DownloadApi().pause("com.a.b"));
    }
}
