/*
 * Spreads backup, clean and restore across several AcExternalDataSource files, built fresh on each
 * call, each with its own path, permission and key. Backup turns every primary token into one
 * string, sets it on each target and writes them all. It returns success with a per-target summary
 * whatever the individual outcomes, and which targets are included depends on two AppInfoUtil
 * checks and on whether the app runs under the old package name. Restore tries only the OS12 and
 * HTOS new-format files, in that order, and returns the first success. Clean deletes every known
 * file and ignores each result.
 */
package com.platform.account.backup.restore.datasource;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.utils.AcBackupRestoreConstants;
import com.platform.account.backup.restore.utils.AcBackupRestoreUtil;
import com.platform.account.backup.restore.utils.AcTransformsUtil;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 存到 外部数据源包装：  HTOS , OS12 ,COLO 内存卡中
 */
public class AcExternalDataSourceWrapper implements IDataSource {

    public static final String TAG = "bs_AcExternalDataSourceWrapper";

    @Override
    public AcBackupResult backup() {
        // All primary tokens are backed up, not just one; a null or empty list fails with -319003
        // before any file is touched.
        List<AcPrimaryTokenInfo> tokenInfoList = AcTokenDbManager.queryAllPrimaryToken();
        if (tokenInfoList == null || tokenInfoList.isEmpty()) {
            AccountLogUtil.w(TAG, "primaryTokenInfo is null");
            return AcBackupResult.createError(-319003, "primaryTokenInfo is null");
        }
        String src;
        //1.转成外部备份的String
        src = AcTransformsUtil.outEntity(tokenInfoList);//Token数据

        if (TextUtils.isEmpty(src)) {
            AccountLogUtil.w(TAG, "src is null");
            return AcBackupResult.createError(-321004, "src is null");
        }

        //2.备份到所有的外部存储
        List<AcExternalDataSource> list = new ArrayList<>();
        // The two new-format targets are written for every app.
        list.add(getOs12ExternalDataSource());
        list.add(getHtosExternalDataSource());

        //OS12以前老的备份，海外和OPLUS ACCOUNT不生成
        if (!AppInfoUtil.isOverseaOp(BizAgent.getInstance().getAppContext())&&
                !AppInfoUtil.isOPlusAccount(BizAgent.getInstance().getAppContext())) {
            list.add(getOs12OldExternalDataSource());
            list.add(getHtosOldExternalDataSource());
        }

        //只有老包名需要
        if (isOldPkg()) {
            list.add(getColoOldExternalDataSource());
        }

        // Every target gets the same source string, and each then applies its own key, so the same
        // data can land encrypted in one file and as plain text in another.
        for (AcExternalDataSource dataSource : list) {
            dataSource.setSrc(src);
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (IDataSource dataSource : list) {
            // A failing target does not stop the loop; its result and message are only recorded in
            // the summary, as name: result=...,message=...; for each target.
            AcBackupResult result = dataSource.backup();
            stringBuilder.append(dataSource.getName())
                    .append(": result=")
                    .append(result.getResult())
                    .append(",message=")
                    .append(result.getMessage())
                    .append(";");
        }

        AccountLogUtil.i(TAG, stringBuilder.toString());

        // The summary is carried inside the success result, so callers must read it to learn about
        // failures of individual targets.
        return AcBackupResult.createSuccess(stringBuilder.toString());
    }

    @Override
    public AcCleanResult clean() {
        // Clean always includes both old-format files, whatever the checks used in backup, and
        // adds both Colo files under the old package name.
        List<IDataSource> list = new ArrayList<>();
        list.add(getOs12ExternalDataSource());
        list.add(getHtosExternalDataSource());
        list.add(getOs12OldExternalDataSource());
        list.add(getHtosOldExternalDataSource());

        if (isOldPkg()) {
            list.add(getColoExternalDataSource());
            list.add(getColoOldExternalDataSource());
        }

        for (IDataSource dataSource : list) {
            dataSource.clean();
        }

        return AcCleanResult.createSuccess();
    }

    @Override
    public AcRestoreResult restore() {
        List<IDataSource> list = new ArrayList<>();
        list.add(getOs12ExternalDataSource());
        list.add(getHtosExternalDataSource());

        StringBuilder stringBuilder = new StringBuilder();
        for (IDataSource dataSource : list) {
            // Targets are tried in list order, and the first success returns at once, so the
            // summary log below is written only when every target failed.
            AcRestoreResult result = dataSource.restore();
            stringBuilder.append(dataSource.getName())
                    .append(": result=")
                    .append(result.getResult())
                    .append(",message=")
                    .append(result.getMessage());

            if (result.isSuccess()) {
                return result;
            }
        }

        AccountLogUtil.i(TAG, stringBuilder.toString());

        // Reached only when both new-format files failed; the individual reasons appear only in
        // the log.
        return AcRestoreResult.createError(-321036,
                "restore data all failure");
    }

    @Override
    public String getName() {
        return TAG;
    }


    @NonNull
    private static AcExternalDataSource getOs12ExternalDataSource() {
        // OS12 new-format file with an empty key, so it is written and read as plain text.
        return new AcExternalDataSource("oplus.permission.DATA_RESERVE", "",
                new File("/data/oplus/os/usercenter", ".newbackup"));
    }

    @NonNull
    private static AcExternalDataSource getOs12OldExternalDataSource() {
        // The old-format files use getSerialEncryptKey, while the HTOS and Colo new-format files
        // use getEncryptKey.
        return new AcExternalDataSource("oplus.permission.DATA_RESERVE", AcBackupRestoreUtil.getSerialEncryptKey(),
                new File("/data/oplus/os/usercenter", ".backup"));
    }

    @NonNull
    private static AcExternalDataSource getHtosExternalDataSource() {
        // The HTOS and Colo files sit in a .backup directory under their base path and are gated
        // by READ_EXTERNAL_STORAGE, which backup checks before writing as well.
        return new AcExternalDataSource("android.permission.READ_EXTERNAL_STORAGE", AcBackupRestoreUtil.getEncryptKey(),
                new File(new File(AcBackupRestoreConstants.HTO_PATH + "/.backup"), ".newbackup"));
    }

    @NonNull
    private static AcExternalDataSource getHtosOldExternalDataSource() {
        return new AcExternalDataSource("android.permission.READ_EXTERNAL_STORAGE", AcBackupRestoreUtil.getSerialEncryptKey(),
                new File(new File(AcBackupRestoreConstants.HTO_PATH + "/.backup"), ".backup"));
    }

    @NonNull
    private static AcExternalDataSource getColoExternalDataSource() {
        return new AcExternalDataSource("android.permission.READ_EXTERNAL_STORAGE", AcBackupRestoreUtil.getEncryptKey(),
                new File(new File(AcBackupRestoreConstants.COLO_PATH + "/.backup"), ".newbackup"));
    }

    @NonNull
    private static AcExternalDataSource getColoOldExternalDataSource() {
        return new AcExternalDataSource("android.permission.READ_EXTERNAL_STORAGE", AcBackupRestoreUtil.getSerialEncryptKey(),
                new File(new File(AcBackupRestoreConstants.COLO_PATH + "/.backup"), ".backup"));
    }

    /**
     * 是否为老包名
     *
     * @return 包名与老包名相同时为 true
     */
    private boolean isOldPkg() {
        // Case-insensitive comparison of this app's package name with the name that UCXor8Util
        // returns.
        return (BizAgent.getInstance().getAppContext().getPackageName().equalsIgnoreCase(UCXor8Util.getUCPackageName()));
    }
}
