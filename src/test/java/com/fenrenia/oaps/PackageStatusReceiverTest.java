package com.fenrenia.oaps;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.fenrenia.oaps.api.download.DownloadInfo;
import com.fenrenia.oaps.api.download.DownloadStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** Package added/replaced: a tracked OAPS download in INSTALLING becomes INSTALLED; other states stay. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PackageStatusReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private int statusAfter(String action, String pkg, DownloadStatus before) {
        DownloadManager.getInstance().put(pkg, new DownloadInfo(pkg, before.index(), 100f, 10L, 0L, 0));
        new PackageStatusReceiver().onReceive(app, new Intent(action, Uri.parse("package:" + pkg)));
        return DownloadManager.getInstance().get(pkg).getStatus();
    }

    @Test
    public void packageAddedMarksInstallingDownloadInstalled() {
        assertEquals(DownloadStatus.INSTALLED.index(), statusAfter(Intent.ACTION_PACKAGE_ADDED, "com.a.added", DownloadStatus.INSTALLING));
    }

    @Test
    public void packageAddedLeavesDownloadInOtherStateAlone() {
        assertEquals(DownloadStatus.FINISHED.index(), statusAfter(Intent.ACTION_PACKAGE_REPLACED, "com.a.finished", DownloadStatus.FINISHED));
    }

    @Test
    public void packageRemovedChangesNothing() {
        assertEquals(DownloadStatus.INSTALLING.index(), statusAfter(Intent.ACTION_PACKAGE_REMOVED, "com.a.removed", DownloadStatus.INSTALLING));
    }
}
