package com.jalrovik.datasource;

import com.jalrovik.backup.BackupDataSource;
import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.datasource.AcContentProviderDataSource;
import com.platform.account.backup.restore.datasource.IDataSource;

/**
 * Restore source that reads the account tables handed over by the user center provider (the fifth source of
 * AccountUtils.restore, as in AcBackupRestoreManager.restore). It does not back up or clean.
 * The work is done by {@link AcContentProviderDataSource}.
 */
public final class SdCardDataSource implements BackupDataSource {
    private final IDataSource delegate = new AcContentProviderDataSource();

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
