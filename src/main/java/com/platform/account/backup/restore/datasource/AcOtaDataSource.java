package com.platform.account.backup.restore.datasource;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.utils.AcCursorMigrateUtil;
import com.platform.account.backup.restore.utils.AcTransformsUtil;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.FileUtil;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;

import ota.OtaHelper;

/**
 * Restore source that reads account data from the database file handed over by OtaHelper. It never
 * backs up, and restore always removes the temporary copy; the handed-over file is removed once it
 * has been copied, whatever the result.
 */
public class AcOtaDataSource implements IDataSource {
    public static final String TAG = "bs_AcOtaDataSource";

    public static final String DB_NAME = "usercenter.db";

    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public AcBackupResult backup() {
        // This source is read-only, so backup always reports an error and writes nothing.
        return AcBackupResult.createError(-321001, "ota doNot backup");
    }

    @Override
    public AcCleanResult clean() {
        // If the file is absent there is nothing to clean and the call succeeds at once. Otherwise
        // the file is closed before it is deleted, and any exception becomes a clean error instead
        // of propagating.
        Context context = BizAgent.getInstance().getAppContext();
        OtaHelper otaHelper;
        try {
            otaHelper = OtaHelper.getInstance();
            // An absent file counts as a clean success, so clean can be called again without harm.
            boolean fileExist = otaHelper.checkOtaFile(context, DB_NAME);
            if (!fileExist) {
                return AcCleanResult.createSuccess();
            }
            otaHelper.closeOta(context);
            otaHelper.deleteOta(context);
        } catch (Exception e) {
            return AcCleanResult.createError(-321009, "clean exception=" + e.getMessage());
        }
        return AcCleanResult.createSuccess();
    }

    @Override
    public AcRestoreResult restore() {
        // Steps run in order: init the helper, check the file, resolve its Uri, copy it into a
        // private temporary directory, then read the copy as SQLite. The outer catch covers
        // failures before the copy; the inner catch covers the copy and the read.
        OtaHelper otaHelper = OtaHelper.getInstance();

        try {
            otaHelper.setDebugEnabled(AccountLogUtil.enableDebug());
            Context context = BizAgent.getInstance().getAppContext();
            // The helper is initialised before any file check, and the debug flag is passed both
            // here and to setDebugEnabled.
            otaHelper.init(context, AccountLogUtil.enableDebug());
            if (!otaHelper.checkOtaFile(context, DB_NAME)) {
                return AcRestoreResult.createError(-321032, "ota file is not exist");
            }
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = otaHelper.getOtaUri(context, DB_NAME);

            if (uri == null) {
                return AcRestoreResult.createError(-321044, "uri is null");
            }

            // The copy is placed under the app's own files directory because SQLiteDatabase needs
            // a plain file path, not a content Uri. The whole "tmpdb" directory is removed in the
            // finally block below.
            String filePath = context.getFilesDir().getAbsolutePath() + "/tmpdb/";
            boolean directoryExists = makeSureDirectoryExists(filePath);
            AccountLogUtil.i(TAG, " directoryExists is exist " + directoryExists);

            String fileName = DB_NAME;
            File file = new File(filePath, fileName);
            String filePathName = file.getPath();

            // The target file is created ahead of time so that the FileOutputStream in saveToFile
            // writes into an existing file inside a directory that is already there.
            makeSureFileExist(filePathName);
            boolean writeSuccess = false;
            try {
                AssetFileDescriptor afd = contentResolver.openAssetFileDescriptor(uri, "r");
                InputStream is = afd.createInputStream();
                writeSuccess = writeToFile(is, filePathName);
                AccountLogUtil.i(TAG, " fileName copy result " + fileName + (writeSuccess ? "success" : "fail"));
                // A failed copy is not read, and the handed-over file is kept.
                if (!writeSuccess) {
                    return AcRestoreResult.createError(-321034, "ota file exist, but copy fail");
                }
                return restoreTempDb(filePathName);
            } catch (Exception e) {
                return AcRestoreResult.createError(-321034, "ota file exist, but restore exception " + e.getMessage());
            } finally {
                // This runs on success, on error and after the return value is computed. A copied
                // handed-over file is consumed once, so a second restore finds nothing to read.
                otaHelper.closeOta(context);
                if (writeSuccess) {
                    otaHelper.deleteOta(context);
                }
                FileUtil.deleteFile(new File(filePath));
            }
        } catch (Exception e) {
            return AcRestoreResult.createError(-321034, "ota restore is fail " + e.getMessage());
        }
    }


    /**
     * Tries the newer table layout first. user_tb decides which path is taken; a missing token
     * table only gives an empty token string.
     */
    private AcRestoreResult restoreTempDb(String filePath) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(filePath, null);
        if (db == null) {
            AccountLogUtil.i(TAG, " old db open fail ");
            return AcRestoreResult.createError(-321045, "old db open fail");
        }
        // read user_tb, secondary_token_tb userData
        JSONArray userArray = readSql(db, "select * from user_tb");
        JSONArray tokenArray = readSql(db, "select * from secondary_token_tb");
        AcRestoreData restoreData = null;
        // readSql returns null when the query throws, for example when the table does not exist.
        // That is how the layout is detected here.
        if (userArray != null) {
            db.close();
            // user_tb
            restoreData = AcTransformsUtil.transferOtaData2RestoreData(userArray.toString(), tokenArray != null ? tokenArray.toString() : "");
        } else {
            // older database layout
            JSONArray accountArray = readSql(db, "select * from NewDBAccountEntity");
            // NewDBAccountEntity is preferred and DBAccountEntity is the fallback. The token table
            // is optional on both paths.
            if (accountArray == null) {
                accountArray = readSql(db, "select * from DBAccountEntity");
            }
            JSONArray oldTokenArray = readSql(db, "select * from DBSecondaryTokenEntity");
            db.close();
            if (accountArray == null) {
                AccountLogUtil.i(TAG, " old db data null ");
                return AcRestoreResult.createError(-321046, "old db data null");
            }
            restoreData = AcTransformsUtil.transformOldDbData2RestoreData(accountArray.toString(), oldTokenArray != null ? oldTokenArray.toString() : "");
        }

        // Either transform may return null, and that is reported separately from a missing table.
        if (restoreData == null) {
            AccountLogUtil.w(TAG, "restoreData is null");
            return AcRestoreResult.createError(-321035, "restoreData is null");
        }
        AccountLogUtil.i(TAG, "end restore");
        return AcRestoreResult.createSuccess(restoreData);
    }


    /**
     * Returns null instead of throwing when the query fails, so callers can probe for tables that
     * may not exist.
     */
    private JSONArray readSql(SQLiteDatabase db, String sql) {
        JSONArray jsonArray = null;
        try {
            Cursor cursor = db.rawQuery(sql, null);
            // 记录查询结果,根据返回的Cursor 提取数据到json对象
            jsonArray = AcCursorMigrateUtil.migrate(cursor);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, " exception = " + e.getMessage());
        }
        return jsonArray;
    }

    /**
     * makeSureDirectoryExist
     */
    public static boolean makeSureDirectoryExists(String directoryPath) {
        if (directoryPath == null) {
            return false;
        }
        File directory = new File(directoryPath);
        if (!directory.isDirectory()) {
            if (!directory.mkdirs()) {
                AccountLogUtil.i(TAG, "Failed to make directory:" + directory.getAbsolutePath());
            }
        }
        return directory.isDirectory();
    }


    /**
     * makeSureFileExist
     */
    public static boolean makeSureFileExist(String filePathName) {
        if (filePathName == null) {
            return false;
        }
        File file = new File(filePathName);
        return makeSureFileExist(file);
    }


    /**
     * makeSureFileExist
     */
    public static boolean makeSureFileExist(File file) {
        if (file == null) {
            return false;
        }
        if (!file.isFile()) {
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                AccountLogUtil.e(TAG, e);
            }
        }
        return file.isFile();
    }


    /**
     * InputStream，路径下写入文件
     */
    public static void writeFile(InputStream inputStream, String filePath_FileName) throws IOException {
        if ((inputStream == null) || (filePath_FileName == null)) {
            return;
        }
        File file = new File(filePath_FileName);
        writeFile(inputStream, file);
    }

    /**
     * stream写入文件
     */
    public static boolean writeToFile(InputStream stream, String fileName) {
        if (stream == null || fileName == null) {
            return false;
        }
        boolean written = false;
        try {
            writeFile(stream, fileName);
            written = true;
        } catch (IOException e) {
            AccountLogUtil.e(TAG, e);
            return false;
        } finally {
            // on failure the stream is closed quietly here
            if (!written) {
                try {
                    close(stream, true);
                } catch (IOException e) {
                    AccountLogUtil.e(TAG, e);
                }
            }
        }
        try {
            close(stream, false);
        } catch (IOException e) {
            AccountLogUtil.e(TAG, e);
        }
        return true;
    }

    /**
     * 往传入的文件写
     */
    public static void writeFile(InputStream inputStream, File file) throws IOException {
        if ((inputStream == null) || (file == null)) {
            return;
        }
        saveToFile(file, inputStream);
    }

    /**
     * 存文件
     */
    public static void saveToFile(File file, InputStream intput) throws IOException {
        int size;
        byte[] buffer = new byte[4096];
        try (BufferedInputStream inputStream = new BufferedInputStream(intput);
             FileOutputStream outputStream = new FileOutputStream(file)) {
            while ((size = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, size);
            }
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e);
            throw e;
        }
    }

    /**
     * 关闭流
     */
    public static void close(Closeable closeable, boolean quietly) throws IOException {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            if (quietly) {
                AccountLogUtil.e(TAG, "IOException thrown while closing Closeable." + e.getMessage());
            } else {
                throw e;
            }
        }
    }

}
