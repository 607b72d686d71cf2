package com.jalrovik.backup;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreResult;

/**
 * 备份源
 */
public interface BackupDataSource {

    /**
     * 清理
     *
     * @return AcCleanResult
     */
    AcCleanResult clean();

    /**
     * 备份
     *
     * @return AcBackupResult
     */
    AcBackupResult backup();

    /**
     * 恢复
     *
     * @return AcRestoreResult
     */
    AcRestoreResult restore();

    /**
     * 获取备份源的名字
     * @return 备份源名字
     */
    String getName();
}
