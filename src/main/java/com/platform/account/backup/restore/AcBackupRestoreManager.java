/*
 * Runs account data backup, clean and restore over an ordered list of data sources, each built
 * fresh per call and each offering backup, clean and restore. Which sources join the list depends
 * on device and app checks made at call time. Each run except cleanTicket uploads a start trace
 * and an end or error trace built by AcBackupRestoreManagerTrace. The final trace carries a
 * summary of every source tried and its result.
 */
package com.platform.account.backup.restore;

import androidx.annotation.WorkerThread;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.datasource.AcBlockStoreDataSource;
import com.platform.account.backup.restore.datasource.AcContentProviderDataSource;
import com.platform.account.backup.restore.datasource.AcExternalDataSourceWrapper;
import com.platform.account.backup.restore.datasource.AcOtaDataSource;
import com.platform.account.backup.restore.datasource.AcOverseaOpDataSource;
import com.platform.account.backup.restore.datasource.AcPrivateFileDataSourceWrapper;
import com.platform.account.backup.restore.datasource.AcSqlite2RoomDataSource;
import com.platform.account.backup.restore.datasource.IDataSource;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.support.trace.AcTraceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * account restore/backup manager
 */
public class AcBackupRestoreManager {

    public static final String TAG = "bs_AcBackupRestoreManager";
    /**
     * Eagerly created single instance; the class holds no other state, so nothing carries over
     * between calls.
     */
    private static final AcBackupRestoreManager ourInstance = new AcBackupRestoreManager();

    private AcBackupRestoreManager() {

    }

    public static AcBackupRestoreManager getInstance() {
        return ourInstance;
    }

    /**
     * backup account data
     *
     * @param sourceInfo source info
     */
    @WorkerThread
    public void backup(AcSourceInfo sourceInfo, boolean isNeedCleanTicket) {
        AccountLogUtil.i(TAG, "start backup");
        AcTraceManager.getInstance().upload(sourceInfo, AcBackupRestoreManagerTrace.backupStart());

        // Backup always covers the external and private file sources; the block store source joins
        // only when the caller asks for ticket cleaning and DeviceUtil.isExp() is true.
        List<IDataSource> sourceList = new ArrayList<>();
        sourceList.add(new AcExternalDataSourceWrapper());
        sourceList.add(new AcPrivateFileDataSourceWrapper());
        if (isNeedCleanTicket && DeviceUtil.isExp()) {
            sourceList.add(new AcBlockStoreDataSource());
        }

        StringBuilder sb = new StringBuilder();
        // Every source is tried whatever the earlier results, and each adds an entry shaped like
        // name,result=R,message=M; to the summary.
        for (IDataSource source : sourceList) {
            AcBackupResult result = source.backup();
            sb.append(source.getName()).append(",").append("result=").append(result.getResult()).
                    append(",message=").append(result.getMessage()).append(";");
        }

        AccountLogUtil.i(TAG, sb.toString());
        AccountLogUtil.i(TAG, "end backup");
        AcTraceManager.getInstance().upload(sourceInfo, AcBackupRestoreManagerTrace.backupEnd(sb.toString()));
    }

    /**
     * clean account data
     *
     * @param sourceInfo source info
     */
    @WorkerThread
    public void clean(AcSourceInfo sourceInfo) {
        AccountLogUtil.i(TAG, "start clean");
        AcTraceManager.getInstance().upload(sourceInfo, AcBackupRestoreManagerTrace.cleanStart());

        // Clean starts with the same two sources as backup, adds the oversea op source when
        // AppInfoUtil.isOverseaOp is true, and adds the block store source whenever
        // DeviceUtil.isExp() is true, with no ticket flag.
        List<IDataSource> sourceList = new ArrayList<>();
        sourceList.add(new AcExternalDataSourceWrapper());
        sourceList.add(new AcPrivateFileDataSourceWrapper());
        if (AppInfoUtil.isOverseaOp(BizAgent.getInstance().getAppContext())) {
            sourceList.add(new AcOverseaOpDataSource());
        }
        if (DeviceUtil.isExp()) {
            sourceList.add(new AcBlockStoreDataSource());
        }
        StringBuilder sb = new StringBuilder();
        for (IDataSource source : sourceList) {
            AcCleanResult result = source.clean();
            sb.append(source.getName()).append(",").append("result=").append(result.getResult()).
                    append(",message=").append(result.getMessage()).append(";");
        }

        AccountLogUtil.i(TAG, sb.toString());
        AccountLogUtil.i(TAG, "start end");

        AcTraceManager.getInstance().upload(sourceInfo, AcBackupRestoreManagerTrace.cleanEnd(sb.toString()));
    }

    /**
     * Cleans only the block store source and only when DeviceUtil.isExp() is true; otherwise the
     * list is empty and just the two log lines run. No traces are uploaded and the clean result is
     * ignored.
     */
    @WorkerThread
    public void cleanTicket() {
        AccountLogUtil.i(TAG, "start cleanTicket");
        List<IDataSource> sourceList = new ArrayList<>();
        if (DeviceUtil.isExp()) {
            sourceList.add(new AcBlockStoreDataSource());
        }
        for (IDataSource source : sourceList) {
            source.clean();
        }
        AccountLogUtil.i(TAG, "end cleanTicket");
    }

    /**
     * restore account data
     *
     * @param sourceInfo source info
     * @return the first successful restore result, or an error result
     */
    @WorkerThread
    public AcRestoreResult restore(AcSourceInfo sourceInfo) {
        AccountLogUtil.i(TAG, "start restore");
        AcTraceManager.getInstance().upload(sourceInfo, AcBackupRestoreManagerTrace.restoreStart());

        // The order here is the priority: sources are tried one by one and the first success wins,
        // so moving a source changes which data is restored when several hold some.
        List<IDataSource> sourceList = new ArrayList<>();
        sourceList.add(new AcSqlite2RoomDataSource());
        sourceList.add(new AcOtaDataSource());
        sourceList.add(new AcExternalDataSourceWrapper());
        sourceList.add(new AcPrivateFileDataSourceWrapper());
        sourceList.add(new AcContentProviderDataSource());
        if (AppInfoUtil.isOverseaOp(BizAgent.getInstance().getAppContext())) {
            sourceList.add(new AcOverseaOpDataSource());
        }
        if (DeviceUtil.isExp()) {
            sourceList.add(new AcBlockStoreDataSource());
        }

        StringBuilder sb = new StringBuilder();
        for (IDataSource source : sourceList) {
            AcRestoreResult result = source.restore();
            sb.append(source.getName()).append(",").append("result=").append(result.getResult()).
                    append(",message=").append(result.getMessage()).append(";");
            // A success with null restore data does not count, and the loop moves on. Example: if
            // the first source fails and the second succeeds with data, the summary holds two
            // entries, the end trace carries it, and the later sources are never called.
            if (result.isSuccess() && result.getRestoreData() != null) {
                AccountLogUtil.i(TAG, "success=" + sb.toString());
                AcTraceManager.getInstance().upload(sourceInfo, AcBackupRestoreManagerTrace.restoreEnd(sb.toString()));
                return result;
            }
            AccountLogUtil.i(TAG, "failure=" + sb.toString());
        }

        AccountLogUtil.i(TAG, "end restore");
        // When every source fails, the same error code goes to the trace as a string and into the
        // result as a number, with the summary of all attempts as the message.
        AcTraceManager.getInstance().upload(sourceInfo, AcBackupRestoreManagerTrace.restoreError("-321052", sb.toString()));
        return AcRestoreResult.createError(-321052, sb.toString());
    }
}
