package com.jalrovik.blockstore;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.gg.ExecutorManager;
import com.platform.account.api.IBackupLoginProvider;
import com.platform.account.backup.restore.datasource.AcBlockStoreDataSource;

/**
 * Requests the block-store ticket of the signed-in account and saves it in the block store.
 */
public final class BlockStoreTicketManager {

    private static final BlockStoreTicketManager INSTANCE = new BlockStoreTicketManager();

    private BlockStoreTicketManager() {
    }

    public static BlockStoreTicketManager getInstance() {
        return INSTANCE;
    }

    /**
     * Runs on a worker thread; without forceRequest a ticket already in the block store is kept.
     */
    public void requestAndSave(boolean forceRequest) {
        ExecutorManager.getInstance().getIoExecutor().execute(() -> {
            if (!forceRequest) {
                IBackupLoginProvider provider = (IBackupLoginProvider) ARouter.getInstance().build("/acBackup/blockStore").navigation();
                if (provider != null && !TextUtils.isEmpty(provider.getTicket())) {
                    return;
                }
            }
            new AcBlockStoreDataSource().backup();
        });
    }
}
