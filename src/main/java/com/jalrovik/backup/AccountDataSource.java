package com.jalrovik.backup;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.datasource.AcExternalDataSourceWrapper;
import com.platform.account.backup.restore.datasource.IDataSource;

/**
 * Backup source of the account data kept in external storage.
 * The work is done by {@link AcExternalDataSourceWrapper}, so this source backs up, restores and cleans the same data as
 * the backup manager of the backup module.
 */
public final class AccountDataSource implements BackupDataSource {
    private final IDataSource delegate = new AcExternalDataSourceWrapper();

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
