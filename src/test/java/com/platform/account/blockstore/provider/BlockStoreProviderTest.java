package com.platform.account.blockstore.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.datasource.AcBlockStoreDataSource;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The Block Store ticket provider, reached as the restore does it (AcBlockStoreDataSource through the route). Google
 * Play services are absent here, so the read fails as on a device without them: getTicket must come back (its wait
 * released by the failure listener, which runs on the main thread) with no ticket, and the restore reports that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BlockStoreProviderTest {

    @Test
    public void restoreGetsNoTicketWhenTheBlockStoreReadFails() throws Exception {
        assertTrue(ARouter.getInstance().build("/acBackup/blockStore").navigation() instanceof BlockStoreProvider);
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<AcRestoreResult> restore = worker.submit(() -> new AcBlockStoreDataSource().restore());
        for (int i = 0; i < 100 && !restore.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        AcRestoreResult result = restore.get(1, TimeUnit.SECONDS);
        worker.shutdown();
        assertFalse(result.isSuccess());
        assertEquals(-321043, result.getResult());
    }
}
