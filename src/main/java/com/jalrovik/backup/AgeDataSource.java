package com.jalrovik.backup;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.datasource.AcBlockStoreDataSource;
import com.platform.account.backup.restore.datasource.IDataSource;

/**
 * Backup source of the login ticket kept in the block store, used on export builds; it is cleaned when a restore by ticket fails.
 * The work is done by {@link AcBlockStoreDataSource}, so this source backs up, restores and cleans the same data as
 * the backup manager of the backup module.
 */
public final class AgeDataSource implements BackupDataSource {
    private final IDataSource delegate = new AcBlockStoreDataSource();

    @Override
    public AcCleanResult clean() {
        return delegate.clean();
    }

    @Override
    public AcBackupResult backup() {
        return delegate.backup();
    }

    @Override
    public AcRestoreResult restore() {
        return delegate.restore();
    }

    @Override
    public String getName() {
        return delegate.getName();
    }
}
