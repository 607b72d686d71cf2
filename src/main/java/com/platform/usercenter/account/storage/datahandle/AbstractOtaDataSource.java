/*
 * Base for data sources that recover account data from a shared usercenter.db file obtained
 * through DataSharedHelper. restore() checks that the shared file exists and copies it through the
 * ContentResolver into a temp directory. It then opens the copy with restoreTmpDb and lets the
 * subclass turn its tables into JSON in transJson, usually via readSql. Finally it decrypts that
 * JSON with the subclass's getDataHandle(). Once the copy has been attempted, the shared files,
 * the helper and the temp directory are removed however the attempt ends. clean() drops the shared
 * files without restoring, and backUp() always declines.
 */
package com.platform.usercenter.account.storage.datahandle;

import static com.platform.usercenter.account.storage.datahandle.DataSourceDispatchKt.CLEAN_SUCCESS;
import static com.platform.usercenter.account.storage.datahandle.DataSourceDispatchKt.DO_NOT_BACK_UP;
import static com.platform.usercenter.account.storage.datahandle.DataSourceDispatchKt.RESTORE_SUCCESS;
import static com.platform.usercenter.account.storage.datahandle.DataSourceDispatchKt.RESTORE_TAG;

import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.jalrovik.app.AppContext;
import com.jalrovik.thread.ThreadChecker;
import com.jalrovik.io.FileUtils2;
import com.jalrovik.log.Logger2;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import com.heytap.browser.datamigration.sdk.DataSharedHelper;

import java.io.File;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AbstractOtaDataSource implements IDataSource {

    /**
     * Singleton from DataSharedHelper.getInstance(); both clean and restore end by calling
     * deleteAllFiles and destroy on it.
     */
    private final DataSharedHelper mDataShared;

    /**
     * Directory the shared database is copied into; restore deletes the whole directory in its
     * cleanup block.
     */
    private final String mTempDb;
    /**
     * Passed to the helper's setDebug and setRemoteDebug at the start of every restore.
     */
    private final boolean isDebug;

    public AbstractOtaDataSource(boolean isDebug, String tmpDb) {
        this.isDebug = isDebug;
        this.mTempDb = tmpDb;
        mDataShared = DataSharedHelper.getInstance();
    }

    /**
     * Deletes and destroys the shared files only when usercenter.db is reported present, otherwise
     * returns a plain message. Any exception is folded into the returned string, so
     * DataSourceDispatch.clean logs it as a non-CLEAN_SUCCESS result instead of seeing it thrown.
     */
    @Override
    public String clean() {
        boolean isFileExists;
        String result;
        try {
            isFileExists = mDataShared.isFileExists(AppContext.context, "usercenter.db");
            if (isFileExists) {
                mDataShared.deleteAllFiles(AppContext.context);
                mDataShared.destroy(AppContext.context);
                result = CLEAN_SUCCESS;
            } else {
                result = "ota file is not exist";
            }
        } catch (Exception e) {
            result = "clean exception " + e.getMessage();
        }
        return result;
    }

    /**
     * These sources are restore-only: src is ignored and a failed BackResult with DO_NOT_BACK_UP
     * is returned, which the dispatcher logs as a failed backup.
     */
    @Override
    public BackResult backUp(String src) {
        return new BackResult(false, DO_NOT_BACK_UP);
    }

    /**
     * 执行查询，把迁移出的行交给回调
     */
    public final void readSql(SQLiteDatabase dataBase,
                                                                String sql, Function1<? super JSONArray, Unit> jsonArray) {
        // The cursor is closed by closeFinally whether migrate succeeds or throws; the Throwable
        // is recorded first so a close failure can be attached to it. Exceptions are logged under
        // RESTORE_TAG and swallowed, so on error the callback is simply never invoked.
        try {
            Cursor cursor = dataBase.rawQuery(sql, null);
            Throwable thrown = null;
            try {
                JSONArray it1 = CursorMigrateHelper.INSTANCE.migrate(cursor);
                // A null from migrate skips the callback as well.
                if (it1 != null) {
                    jsonArray.invoke(it1);
                }
            } catch (Throwable th) {
                thrown = th;
                throw th;
            } finally {
                CloseableKt.closeFinally(cursor, thrown);
            }
        } catch (Exception e) {
            Logger2.error(RESTORE_TAG, name() + " exception " + e.getMessage());
        }
    }

    /**
     * Reads the opened database copy and builds the JSON that restore will decrypt; an empty
     * object counts as failure in restoreTmpDb.
     */
    public abstract JSONObject transJson(SQLiteDatabase dataBase);

    /**
     * Opens, or creates if missing, the copied database and returns success carrying the JSON text
     * only when transJson yields at least one key. A zero-key result puts the database version
     * into the message, e.g. "3, restore old db by sql fail". The database is closed in finally on
     * every path after opening.
     */
    public final OtaRestoreResult restoreTmpDb(String tmpDbPath) {
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(tmpDbPath, null);
        if (database == null) {
            return new OtaRestoreResult(false, "old db open fail", null);
        }
        try {
            JSONObject json = transJson(database);
            if (json.length() > 0) {
                return new OtaRestoreResult(true, null, json.toString());
            }
            return new OtaRestoreResult(false, database.getVersion() + ", restore old db by sql fail", null);
        } finally {
            database.close();
        }
    }

    @Override
    public RestoreResult restore() {
        // Must run off the main thread; ThreadChecker enforces this before any file work.
        ThreadChecker.checkWorkerThread();
        try {
            mDataShared.setDebug(isDebug);
            mDataShared.setRemoteDebug(AppContext.context, isDebug);
            boolean isFileExists = mDataShared.isFileExists(AppContext.context, "usercenter.db");
            // These early returns come before the try whose finally cleans up, so a missing file
            // or null Uri leaves the shared files and temp directory untouched.
            if (!isFileExists) {
                return new RestoreResult("ota file is not exist", null);
            }
            ContentResolver cr = AppContext.context.getContentResolver();
            Uri uri = mDataShared.getFilePath(AppContext.context, "usercenter.db");
            if (uri == null) {
                return new RestoreResult("uri is null", null);
            }
            boolean directoryExists = FileUtils2.directoryExists(mTempDb);
            Logger2.debug(RESTORE_TAG, name() + " directoryExists is exist " + directoryExists);
            String path = new File(mTempDb, "usercenter.db").getPath();
            FileUtils2.prepareFile(path);
            try {
                InputStream inputStream = cr.openInputStream(uri);
                Throwable thrown = null;
                try {
                    // The copy result is only logged; restoreTmpDb runs on the path either way.
                    boolean isCopied = FileUtils2.copyToFile(inputStream, path);
                    Logger2.debug(RESTORE_TAG, name() + " fileName copy result usercenter.db" + (isCopied ? "success" : "fail"));
                    OtaRestoreResult dbRes = restoreTmpDb(path);
                    if (!dbRes.getResult()) {
                        return new RestoreResult(dbRes.getResultMsg(), null);
                    } else {
                        //  数据解密
                        DecryptResult decryptResult = getDataHandle().decrypt(dbRes.getRestoreData());
                        // A null TransformData means decryption failed, and the handle's failure
                        // text becomes the result message.
                        TransformData data = decryptResult.getTransformData();
                        if (data == null) {
                            return new RestoreResult(decryptResult.getFailResult(), null);
                        } else {
                            return new RestoreResult(RESTORE_SUCCESS, data);
                        }
                    }
                } catch (Throwable th) {
                    thrown = th;
                    throw th;
                } finally {
                    CloseableKt.closeFinally(inputStream, thrown);
                }
            } catch (Exception e3) {
                // Any exception from opening the stream, copying, reading the database or
                // decrypting becomes a failed RestoreResult carrying its message.
                return new RestoreResult("ota file exist, but restore exception " + e3.getMessage(), null);
            } finally {
                // Runs after success as well as failure: the shared files are deleted, the helper
                // destroyed and the temp directory removed.
                mDataShared.deleteAllFiles(AppContext.context);
                mDataShared.destroy(AppContext.context);
                FileUtils2.deleteFile(new File(mTempDb));
            }
        } catch (Exception e) {
            return new RestoreResult("ota restore is fail " + e.getMessage(), null);
        }
    }

    /**
     * Decrypter applied to the JSON from transJson; whether its DecryptResult carries data decides
     * success.
     */
    public abstract IDataHandle getDataHandle();
}
