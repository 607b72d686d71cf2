/*
 * Backs up, cleans and restores the primary-token list through files under the shared Downloads
 * folder, passing each call on to one or more AcPrivateFileDataSource instances. Backup reads
 * every primary token from the token database and serializes the list once with
 * AcTransformsUtil.outEntity. It then gives that same string to each target before calling the
 * target's backup. The first target pairs the first constant group with getEncryptKey. The second
 * pairs the older group with the serial-based key and is only written when neither AppInfoUtil
 * flag is set. Clean removes entries from four locations, while restore reads only the first
 * target.
 */
package com.platform.account.backup.restore.datasource;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.utils.AcBackupRestoreUtil;
import com.platform.account.backup.restore.utils.AcTransformsUtil;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;

import java.util.ArrayList;
import java.util.List;

public class AcPrivateFileDataSourceWrapper implements IDataSource {

    /**
     * Also returned by getName, so callers identify this wrapper by its log tag.
     */
    public static final String TAG = "bs_AcPrivateFileDataSourceWrapper";

    /**
     * The path and column values that locate the current backup entry. Backup, restore and clean
     * all reach files only through these values and the inline ones in clean, so changing them
     * stops clean from covering entries written under the previous values.
     */
    private static final String RELATIVE_PATH = Environment.DIRECTORY_DOWNLOADS + "/com_account_usercenter_new";
    private static final String DOWNLOAD_COLUMN_DISPLAY_NAME = "new_account_backup";
    private static final String DOWNLOAD_COLUMN_TITLE = "new_account_backup";
    /**
     * The second location, always paired with the serial-derived key in
     * getOldPrivateFileDataSource.
     */
    private static final String OLD_RELATIVE_PATH = Environment.DIRECTORY_DOWNLOADS + "/com_account_usercenter";
    private static final String OLD_DOWNLOAD_COLUMN_DISPLAY_NAME = "account_backup";
    private static final String OLD_DOWNLOAD_COLUMN_TITLE = "account_backup";

    /**
     * Builds a new source on each call and caches nothing, so backup, clean and restore each get
     * their own instance and read the key again.
     */
    @NonNull
    private static AcPrivateFileDataSource getPrivateFileDataSource() {
        return new AcPrivateFileDataSource(AcBackupRestoreUtil.getEncryptKey(), RELATIVE_PATH,
                DOWNLOAD_COLUMN_DISPLAY_NAME, DOWNLOAD_COLUMN_TITLE);
    }

    @NonNull
    private static AcPrivateFileDataSource getOldPrivateFileDataSource() {
        return new AcPrivateFileDataSource(AcBackupRestoreUtil.getSerialEncryptKey(), OLD_RELATIVE_PATH,
                OLD_DOWNLOAD_COLUMN_DISPLAY_NAME, OLD_DOWNLOAD_COLUMN_TITLE);
    }

    @Override
    public AcBackupResult backup() {
        AcBackupResult acBackupResult = null;

        List<AcPrimaryTokenInfo> primaryTokenInfo = AcTokenDbManager.queryAllPrimaryToken();
        // When the table has no rows, the method returns this error before any target is created,
        // so no file is written or replaced.
        if (primaryTokenInfo == null || primaryTokenInfo.isEmpty()) {
            AccountLogUtil.w(TAG, "primaryTokenInfo is null");
            acBackupResult = AcBackupResult.createError(-319003, "primaryTokenInfo is null");
            return acBackupResult;
        }

        // outEntity only returns null for an empty list, and the list is non-empty here, so an
        // empty result means JsonUtil produced no JSON.
        String src = AcTransformsUtil.outEntity(primaryTokenInfo);
        if (TextUtils.isEmpty(src)) {
            AccountLogUtil.w(TAG, "src is null");
            acBackupResult = AcBackupResult.createError(-321004, "src is null");
            return acBackupResult;
        }

        List<AcPrivateFileDataSource> allDataSources = new ArrayList<>();
        AcPrivateFileDataSource acPrivateFileDataSource = AcPrivateFileDataSourceWrapper.getPrivateFileDataSource();
        allDataSources.add(acPrivateFileDataSource);
        // The second target is added only when both AppInfoUtil checks return false. Under either
        // flag, getSerialEncryptKey returns an empty string instead of a serial.
        if (!AppInfoUtil.isOverseaOp(BizAgent.getInstance().getAppContext()) &&
                !AppInfoUtil.isOPlusAccount(BizAgent.getInstance().getAppContext())) {
            AcPrivateFileDataSource oldAcPrivateFileDataSource = AcPrivateFileDataSourceWrapper.getOldPrivateFileDataSource();
            allDataSources.add(oldAcPrivateFileDataSource);
        }

        // The payload is set on every target before any backup call runs, so all targets receive
        // the same serialized list.
        for (AcPrivateFileDataSource dataSource : allDataSources) {
            dataSource.setSrc(src);
        }

        // Each target's result only goes into one combined log line. The loop continues after a
        // failed target, and the method returns createSuccess whatever the individual results
        // were.
        StringBuilder backupSb = new StringBuilder();
        for (IDataSource dataSource : allDataSources) {
            acBackupResult = dataSource.backup();
            backupSb.append(dataSource.getName())
                    .append(": result=")
                    .append(acBackupResult.getResult())
                    .append(",message=")
                    .append(acBackupResult.getMessage())
                    .append(";");
        }
        AccountLogUtil.i(TAG, backupSb.toString());
        return AcBackupResult.createSuccess();
    }

    @Override
    public AcCleanResult clean() {
        // Clean always includes both constant locations, whatever the AppInfoUtil flags are, so
        // entries written under either build setting are covered.
        List<AcPrivateFileDataSource> allDataSources = new ArrayList<>();
        AcPrivateFileDataSource acPrivateFileDataSource = AcPrivateFileDataSourceWrapper.getPrivateFileDataSource();
        allDataSources.add(acPrivateFileDataSource);

        AcPrivateFileDataSource oldAcPrivateFileDataSource = AcPrivateFileDataSourceWrapper.getOldPrivateFileDataSource();
        allDataSources.add(oldAcPrivateFileDataSource);

        // 迁移
        String relativePath = Environment.DIRECTORY_DOWNLOADS + "/com_heytap_usercenter_new";
        String columnDisplayName = "new_heytap_backup";
        String columnTitle = "new_heytap_backup";
        AcPrivateFileDataSource acNewPrivateFileDataSource = new AcPrivateFileDataSource(AcBackupRestoreUtil.getEncryptKey(), relativePath, columnDisplayName, columnTitle);
        allDataSources.add(acNewPrivateFileDataSource);

        String oldRelativePath = Environment.DIRECTORY_DOWNLOADS + "/com_heytap_usercenter";
        String oldColumnDisplayName = "heytap_backup";
        String oldColumnTitle = "heytap_backup";
        AcPrivateFileDataSource oldAcNewPrivateFileDataSource = new AcPrivateFileDataSource(AcBackupRestoreUtil.getSerialEncryptKey(), oldRelativePath, oldColumnDisplayName, oldColumnTitle);
        allDataSources.add(oldAcNewPrivateFileDataSource);

        // The results of the individual clean calls are discarded, and success is returned after
        // all four have run.
        for (IDataSource dataSource : allDataSources) {
            dataSource.clean();
        }
        return AcCleanResult.createSuccess();
    }

    @Override
    public AcRestoreResult restore() {
        AcRestoreResult acRestoreResult;
        // Restore reads only the current location; entries at the other three locations are never
        // read back here.
        acRestoreResult = AcPrivateFileDataSourceWrapper.getPrivateFileDataSource().restore();
        return acRestoreResult;
    }

    @Override
    public String getName() {
        return TAG;
    }
}
