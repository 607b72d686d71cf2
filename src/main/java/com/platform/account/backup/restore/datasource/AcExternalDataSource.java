/*
 * Writes a string of backup data to one file and reads it back as restore data, optionally
 * encrypting it with a key. Each instance is bound at construction to a permission name, a key and
 * a target file. The data to write comes separately through setSrc, which must be called before
 * backup, or backup fails with -321004. Backup and restore both check the permission first and
 * treat an empty key as plain text. Clean deletes the file without any permission check.
 */
package com.platform.account.backup.restore.datasource;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.utils.AcTransformsUtil;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.permission.PermissionsManager;
import com.platform.account.base.utils.os.FileUtil;
import com.platform.usercenter.account.support.security.MyCoder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * desc   : 存到 外部数据源:  内存卡中
 */
public class AcExternalDataSource implements IDataSource {

    public static final String TAG = "bs_AcExternalDataSource";
    private String manifest; //需要判断的权限
    /**
     * Stays empty until setSrc is called; backup refuses to run while it is empty.
     */
    private String src = "";//备份数据
    private String encryptKey = "";//加密值
    /**
     * When null, backup, restore and clean all fail early, and getName returns the bare tag.
     */
    private File backUpFileName = null;//保存的位置

    public AcExternalDataSource(String manifest, String encryptKey, File backUpFileName) {
        this.manifest = manifest;
        this.encryptKey = encryptKey;
        this.backUpFileName = backUpFileName;
    }

    @Override
    @WorkerThread
    public AcBackupResult backup() {
        if (TextUtils.isEmpty(this.src)) {
            AccountLogUtil.w(TAG, "src data is null");
            return AcBackupResult.createError(-321004, "src data is null");
        }
        if (backUpFileName == null) {
            AccountLogUtil.w(TAG, "backUpFileName is null");
            return AcBackupResult.createError(-321006, "backUpFileName is null");
        }

        // The permission named by manifest is checked after the input checks, so missing data or a
        // missing file is reported before a missing permission.
        boolean hasPermission =
                PermissionsManager.getInstance().hasPermission(BizAgent.getInstance().getAppContext(), manifest);
        if (!hasPermission) {
            AccountLogUtil.w(TAG, manifest + " permission is not granted");
            return AcBackupResult.createError(-321002,
                    manifest + " permission is not granted");
        }

        String encryptData = src;
        // With an empty key the source is written as is; otherwise the encrypted form is written,
        // and an empty encryption result is rejected below.
        if (!TextUtils.isEmpty(encryptKey)) {
            encryptData = MyCoder.encryptPwd(encryptKey, src);
        }

        if (TextUtils.isEmpty(encryptData)) {
            AccountLogUtil.w(TAG, "encrypt data is null");
            return AcBackupResult.createError(-321007, "encrypt data is null");
        }

        try {
            // The file is created first if needed and then filled from the UTF-8 bytes; any
            // exception in either step becomes -321009.
            FileUtil.makeSureFileExist(backUpFileName);
            FileUtil.saveToFile(backUpFileName, new ByteArrayInputStream(encryptData.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "saveToFile error = " + e.getMessage());
            return AcBackupResult.createError(-321009, "saveToFile error");
        }

        return AcBackupResult.createSuccess();
    }

    @Override
    @WorkerThread
    public AcCleanResult clean() {
        if (backUpFileName == null) {
            AccountLogUtil.w(TAG, "backUpFileName is null");
            return AcCleanResult.createError(-321006, "backUpFileName is null");
        }
        FileUtil.makeSureFileDelete(backUpFileName);

        return AcCleanResult.createSuccess();
    }

    @Override
    public String getName() {
        if (backUpFileName == null) {
            return TAG;
        }
        // For a file at /a/b/.newbackup the name is bs_AcExternalDataSource_/a/b/.newbackup, which
        // keeps names distinct when the wrapper logs several instances.
        return TAG + "_" + backUpFileName.getAbsolutePath();
    }

    @Override
    public AcRestoreResult restore() {
        if (backUpFileName == null) {
            AccountLogUtil.w(TAG, "backUpFileName is null");
            return AcRestoreResult.createError(-321032, "backUpFileName is null");
        }

        boolean hasPermission =
                PermissionsManager.getInstance().hasPermission(BizAgent.getInstance().getAppContext(), manifest);
        if (!hasPermission) {
            AccountLogUtil.w(TAG, manifest + " permission is not granted");
            return AcRestoreResult.createError(-321002,
                    manifest + " permission is not granted");
        }

        // This is checked after the permission, so a missing permission reports -321002 even when
        // no file exists.
        if (!backUpFileName.exists()) {
            AccountLogUtil.w(TAG, "backup file is not exist");
            return AcRestoreResult.createError(-321033,
                    "backup file is not exist");
        }

        // Errors in reading, decryption or conversion all land in the catch below as -321034,
        // while a conversion that returns null gives -321035.
        try {
            String data = FileUtil.readStringFromFile(backUpFileName);
            String decryptData = data;
            // The same key rule as in backup applies: with an empty key the file content is parsed
            // directly.
            if (!TextUtils.isEmpty(encryptKey)) {
                decryptData = MyCoder.decrypt(encryptKey, data);
            }

            AcRestoreData restoreData = AcTransformsUtil.transform2RestoreData(decryptData);
            if (restoreData == null) {
                AccountLogUtil.w(TAG, "restoreData is null");
                return AcRestoreResult.createError(-321035
                        , "restoreData is null");
            }

            return AcRestoreResult.createSuccess(restoreData);
        } catch (Exception e) {

            AccountLogUtil.e(TAG, "restore IOException = " + e.getMessage());
            return AcRestoreResult.createError(-321034,
                    "restore IOException = " +  e.getMessage());
        }
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
