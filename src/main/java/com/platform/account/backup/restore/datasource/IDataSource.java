/*
 * Contract shared by the backup/restore sources: backup, clean and restore each return a result
 * object and are marked to run off the main thread, and getName labels the source in logs.
 */
package com.platform.account.backup.restore.datasource;

import androidx.annotation.WorkerThread;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreResult;

public interface IDataSource {
    @WorkerThread
    AcBackupResult backup();
    @WorkerThread
    AcCleanResult clean();
    @WorkerThread
    AcRestoreResult restore();
    String getName();
}
