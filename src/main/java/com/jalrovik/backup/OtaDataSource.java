/*
 * Restores account data from a SQLite database that an OTA update left in shared storage. Backup
 * is refused with an error. restore() prepares BackupStorage and its storage service client,
 * checks for the file and resolves its content Uri, copies it to usercenter.db in a tmpdb folder
 * under the app files directory, and passes that path to restoreFromOldDb. restoreFromOldDb reads
 * the account and secondary-token tables as JSON and turns them into AcRestoreData. Once the copy
 * has succeeded, the source file and its media entries are removed whatever the restore returns,
 * and the tmpdb folder is deleted after every copy attempt. clean() does the same removal whenever
 * checkFile reports the file.
 */
package com.jalrovik.backup;

import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.jalrovik.appcontext.AppContextHolder;
import com.platform.account.backup.restore.utils.AcTransformsUtil;
import com.platform.account.backup.restore.utils.AcCursorMigrateUtil;
import com.jalrovik.errorlog.ExceptionLogger;
import com.jalrovik.json.JsonUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.ota.BackupStorage;
import com.jalrovik.ota.StorageServiceClient;
import kotlin.io.FilesKt;
import com.jalrovik.storagelog.StorageLog;
import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcOldDbAccountEntity;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;
import com.platform.usercenter.ac.env.AccountUrlManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.json.JSONArray;

public final class OtaDataSource implements BackupDataSource {

    /**
     * Does nothing for a null stream. z10 decides what happens when close fails: true logs a
     * warning and returns, false rethrows the IOException to the caller.
     */
    public static void closeStream(FileInputStream fileInputStream, boolean z10) throws IOException {
        if (fileInputStream == null) {
            return;
        }
        try {
            fileInputStream.close();
        } catch (IOException e10) {
            if (!z10) {
                throw e10;
            }
            Logger2.warn("bs_AcOtaDataSource", "IOException thrown while closing Closeable." + e10.getMessage());
        }
    }

    /**
     * Runs the SQL with no bind arguments and converts the cursor to a JSONArray through
     * AcCursorMigrateUtil. Any exception, such as SQLite rejecting a query on a table that does
     * not exist, is logged and gives null. restoreFromOldDb relies on that null to choose which
     * table layout to read.
     */
    public static JSONArray querySql(SQLiteDatabase sQLiteDatabase, String str) {
        try {
            return AcCursorMigrateUtil.migrate(sQLiteDatabase.rawQuery(str, null));
        } catch (Exception e10) {
            ExceptionLogger.logWithMessage(e10, new StringBuilder(" exception = "), "bs_AcOtaDataSource");
            return null;
        }
    }

    /**
     * Opens the database at str, creating it if absent, and tries the user_tb layout first.
     * Whichever branch runs, the database is closed before the rows are converted. A missing
     * secondary-token table is never fatal, because its null result is passed on as an empty
     * string. Errors come back as AcRestoreResult values, not exceptions, except for failures
     * thrown by the open itself.
     */
    public static AcRestoreResult restoreFromOldDb(String str) {
        SQLiteDatabase openOrCreateDatabase = SQLiteDatabase.openOrCreateDatabase(str, (SQLiteDatabase.CursorFactory) null);
        if (openOrCreateDatabase == null) {
            Logger2.info("bs_AcOtaDataSource", " old db open fail ");
            return AcRestoreResult.createError(-321045, "old db open fail");
        }
        JSONArray querySql = querySql(openOrCreateDatabase, "select * from user_tb");
        JSONArray querySql2 = querySql(openOrCreateDatabase, "select * from secondary_token_tb");
        AcRestoreData acRestoreData = null;
        // A non-null user_tb result selects the newer layout. Both tables go to AcTransformsUtil
        // as JSON text, and the conversion is left entirely to that utility.
        if (querySql != null) {
            openOrCreateDatabase.close();
            String jSONArray = querySql.toString();
            String jSONArray2 = querySql2 != null ? querySql2.toString() : "";
            acRestoreData = AcTransformsUtil.transferOtaData2RestoreData(jSONArray, jSONArray2);
        } else {
            // Older databases keep the accounts in entity tables instead of user_tb
            JSONArray querySql3 = querySql(openOrCreateDatabase, "select * from NewDBAccountEntity");
            // NewDBAccountEntity is tried first. DBAccountEntity is queried only when that query
            // fails.
            if (querySql3 == null) {
                querySql3 = querySql(openOrCreateDatabase, "select * from DBAccountEntity");
            }
            JSONArray querySql4 = querySql(openOrCreateDatabase, "select * from DBSecondaryTokenEntity");
            openOrCreateDatabase.close();
            // Only the account rows are required here. The token rows, possibly an empty string,
            // are still handed to parseList below.
            if (querySql3 == null) {
                Logger2.info("bs_AcOtaDataSource", " old db data null ");
                return AcRestoreResult.createError(-321046, "old db data null");
            }
            String jSONArray3 = querySql3.toString();
            String jSONArray4 = querySql4 != null ? querySql4.toString() : "";
            List<AcOldDbAccountEntity> d10 = JsonUtil.parseList(AcOldDbAccountEntity.class, jSONArray3);
            List<AcSecondaryTokenInfo> d11 = JsonUtil.parseList(AcSecondaryTokenInfo.class, jSONArray4);
            // If parseList returns null for the account JSON, acRestoreData stays null and the
            // check below returns the restoreData-is-null error.
            if (d10 != null) {
                acRestoreData = AcTransformsUtil.innerEntity(d10, d11);
            }
        }
        if (acRestoreData == null) {
            Logger2.debug("bs_AcOtaDataSource", "restoreData is null");
            return AcRestoreResult.createError(-321035, "restoreData is null");
        }
        Logger2.info("bs_AcOtaDataSource", "end restore");
        return AcRestoreResult.createSuccess(acRestoreData);
    }

    /**
     * Copy errors inside the loop are logged and rethrown to the caller. The caller's stream is
     * wrapped here and closed when the try block ends.
     */
    public static void copyStream(FileInputStream fileInputStream, String str) throws IOException {
        // Null arguments return silently without creating the target file.
        if (fileInputStream == null || str == null) {
            return;
        }
        File file = new File(str);
        // FileOutputStream replaces any existing content at the path, such as the empty file
        // restore() creates. Each write copies exactly the count read, so a final partial chunk
        // of, say, 100 bytes writes 100 bytes and not 4096.
        byte[] bArr = new byte[4096];
        try (BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
             FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            while (true) {
                int read = bufferedInputStream.read(bArr);
                // read returns -1 only at end of stream, which ends the copy.
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(bArr, 0, read);
            }
        } catch (Exception e10) {
            Logger2.error("bs_AcOtaDataSource", e10);
            throw e10;
        }
    }

    /**
     * Returns false for null arguments or an IOException thrown out of copyStream.
     */
    public static boolean copyToFile(FileInputStream fileInputStream, String str) {
        // Null arguments return false before any file is touched.
        if (fileInputStream == null || str == null) {
            return false;
        }
        // On success the stream is closed with z10 false, so closeStream rethrows a close failure.
        // It is logged here and true is still returned.
        try {
            copyStream(fileInputStream, str);
        } catch (IOException e11) {
            Logger2.error("bs_AcOtaDataSource", e11);
            try {
                closeStream(fileInputStream, true);
            } catch (IOException e12) {
                Logger2.error("bs_AcOtaDataSource", e12);
            }
            return false;
        } catch (Throwable th2) {
            try {
                closeStream(fileInputStream, true);
            } catch (IOException e13) {
                Logger2.error("bs_AcOtaDataSource", e13);
            }
            throw th2;
        }
        try {
            closeStream(fileInputStream, false);
        } catch (IOException e10) {
            Logger2.error("bs_AcOtaDataSource", e10);
        }
        return true;
    }

    /**
     * Reads the shared context from AppContextHolder. Success is returned both when a file was
     * removed and when checkFile found none. Any exception from the check, the delete or the media
     * cleanup becomes an error result.
     */
    @Override
    public AcCleanResult clean() {
        Context context = AppContextHolder.Holder.INSTANCE.context;
        try {
            BackupStorage backupStorage = BackupStorage.INSTANCE;
            if (backupStorage.checkFile(context)) {
                backupStorage.deleteFile(context);
                backupStorage.removeMediaEntries(context);
            }
        } catch (Exception e10) {
            return AcCleanResult.createError(-321009, "clean exception=" + e10.getMessage());
        }
        return AcCleanResult.createSuccess();
    }

    @Override
    public String getName() {
        return "bs_AcOtaDataSource";
    }

    /**
     * Always returns an error, because this source only restores.
     */
    @Override
    public AcBackupResult backup() {
        return AcBackupResult.createError(-321001, "ota doNot backup");
    }

    /**
     * Every failure, including exceptions, comes back as an AcRestoreResult error. The outer catch
     * covers anything not handled by the inner copy-and-restore block.
     */
    @Override
    public AcRestoreResult restore() {
        BackupStorage backupStorage = BackupStorage.INSTANCE;
        try {
            boolean logEnabled = Logger2.enabled;
            // StorageLog debug output follows AccountUrlManager's debug mode, and the same mode is
            // sent to the remote service below.
            boolean debugMode = AccountUrlManager.isDebugMode();
            StorageLog.debug = debugMode;
            Context context = AppContextHolder.Holder.INSTANCE.context;
            boolean remoteDebugMode = AccountUrlManager.isDebugMode();
            // prepare() runs before the client field is read and before the context check.
            BackupStorage.prepare();
            StorageServiceClient client = backupStorage.client;
            if (context == null) {
                throw new IllegalArgumentException("Context can't be null");
            }
            // The client connects only when it reports itself available. A failure to set remote
            // debug is logged and the restore goes on.
            if (client.isAvailable(context)) {
                client.connect(context);
                if (client.service != null) {
                    try {
                        client.service.setDebug(context.getPackageName(), remoteDebugMode);
                    } catch (Throwable th) {
                        StorageLog.warnFormat("setRemoteDebug error: %s", th.getMessage());
                    }
                }
            }
            // A false result from checkFile is treated here as the file being absent, as clean()
            // reads the same check.
            if (!backupStorage.checkFile(context)) {
                return AcRestoreResult.createError(-321032, "ota file is not exist");
            }
            ContentResolver contentResolver = context.getContentResolver();
            // Both the existence check and the Uri lookup go through BackupStorage, and a null Uri
            // stops the restore before any temp folder is created.
            Uri findUri = backupStorage.findUri(context);
            if (findUri == null) {
                return AcRestoreResult.createError(-321044, "uri is null");
            }
            // The OTA database is copied into a temporary directory before it is read
            String str = context.getFilesDir().getAbsolutePath() + "/tmpdb/";
            boolean directoryExists;
            if (str == null) {
                directoryExists = false;
            } else {
                File dir = new File(str);
                // A failed mkdirs is only logged. If the folder really is missing, the copy later
                // fails to open the target, and copyToFile returns false.
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    Logger2.info("bs_AcOtaDataSource", "Failed to make directory:" + dir.getAbsolutePath());
                }
                directoryExists = dir.isDirectory();
            }
            Logger2.info("bs_AcOtaDataSource", " directoryExists is exist " + directoryExists);
            // The copy is always named usercenter.db inside tmpdb, so each restore overwrites the
            // previous temporary copy.
            String path = new File(str, "usercenter.db").getPath();
            if (path != null) {
                File dbFile = new File(path);
                // Creates an empty file if none exists. A createNewFile failure is logged, and the
                // copy then tries to open the path itself.
                if (!dbFile.isFile()) {
                    File parentFile = dbFile.getParentFile();
                    if (parentFile != null && !parentFile.isDirectory()) {
                        parentFile.mkdirs();
                    }
                    try {
                        dbFile.createNewFile();
                    } catch (IOException e10) {
                        Logger2.error("bs_AcOtaDataSource", e10);
                    }
                }
                dbFile.isFile();
            }
            boolean copied = false;
            try {
                // The Uri is opened read-only. createInputStream yields the FileInputStream that
                // copyToFile consumes and closes.
                copied = copyToFile(contentResolver.openAssetFileDescriptor(findUri, "r").createInputStream(), path);
                Logger2.info("bs_AcOtaDataSource",
                        " fileName copy result usercenter.db"
                                .concat(copied
                                        ? "success" : "fail"));
                // A failed copy is not read, and the OTA source is kept.
                if (!copied) {
                    return AcRestoreResult.createError(-321034, "ota file exist, but copy fail");
                }
                // The result of restoreFromOldDb, success or error, is returned unchanged.
                return restoreFromOldDb(path);
            } catch (Exception e10) {
                // Catches failures in opening the Uri and exceptions thrown while reading the
                // copied database.
                return AcRestoreResult.createError(-321034, "ota file exist, but restore exception " + e10.getMessage());
            } finally {
                // Runs after the return value is computed. The OTA file is removed only once the
                // copy succeeded, even if restoreFromOldDb then reported an error. The tmpdb
                // folder and the copy inside it are deleted each time this block is reached.
                if (copied) {
                    backupStorage.deleteFile(context);
                    backupStorage.removeMediaEntries(context);
                }
                FilesKt.deleteRecursively(new File(str));
            }
        } catch (Exception e11) {
            // Catches exceptions from prepare, the null-context check, client setup and the file
            // checks before the copy.
            return AcRestoreResult.createError(-321034, "ota restore is fail " + e11.getMessage());
        }
    }
}
