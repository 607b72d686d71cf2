/*
 * Backs up and restores account data as one encrypted text file in the MediaStore Downloads
 * collection, under the relative path given to the constructor. backup() encrypts sourceData with
 * encryptKey, deletes every Downloads row in that path, inserts a new row built by
 * buildContentValues and writes the ciphertext to it. restore() takes the first row found in the
 * path, reads its text, decrypts it, and converts the parsed AcSDAccountEntity into AcRestoreData.
 * clean() only deletes the rows. All three need Android R or later, restore also refuses versions
 * above UPSIDE_DOWN_CAKE, and backup fails until a caller sets sourceData.
 */
package com.jalrovik.backup;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.jalrovik.appcontext.AppContextHolder;
import com.platform.account.backup.restore.utils.AcTransformsUtil;
import com.jalrovik.util2.CommonUtils;
import com.jalrovik.json.JsonUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.id.ContentProviderHelper;
import com.jalrovik.account.id.DeleteCall;
import com.jalrovik.account.id.InsertCall;
import com.jalrovik.storage.QueryCall;
import com.jalrovik.text.StringUtils2;
import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.bean.AcSDAccountEntity;
import com.platform.account.backup.restore.bean.AcUriResult;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public final class PrivateFileDataSource implements BackupDataSource {
    public final String downloadColumnDisplayName;
    public final String downloadColumnTitle;
    public final String encryptKey;
    public final String relativePath;
    /**
     * Public and mutable. Holds the plaintext that backup() encrypts and starts as an empty
     * string; restore() never reads it.
     */
    public String sourceData;

    /**
     * Arguments map in order to encryptKey, relativePath, display name and title. None is checked
     * here; backup and restore reject empty values themselves.
     */
    public PrivateFileDataSource(String str, String str2, String str3, String str4) {
        this.encryptKey = str;
        this.relativePath = str2;
        this.downloadColumnDisplayName = str3;
        this.downloadColumnTitle = str4;
        this.sourceData = "";
    }

    @TargetApi(29)
    public final ContentValues buildContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("datetaken", Long.valueOf(System.currentTimeMillis()));
        contentValues.put("_display_name", this.downloadColumnDisplayName);
        contentValues.put("relative_path", this.relativePath);
        contentValues.put("title", this.downloadColumnTitle);
        contentValues.put("date_added", Long.valueOf(System.currentTimeMillis() / 1000));
        contentValues.put("date_modified", Long.valueOf(System.currentTimeMillis() / 1000));
        return contentValues;
    }

    /**
     * Selects rows whose relative_path equals relativePath after StringUtils2.finish with '/'.
     * Only _id is returned. The query goes through ContentProviderHelper.callProvider with a
     * QueryCall, and the cast result can be null.
     */
    public final Cursor queryDownloadCursor(Context context) {
        String[] strArr = {StringUtils2.finish(new StringBuilder(), this.relativePath, '/')};
        String[] strArr2 = {"_id"};
        Uri uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        return (Cursor) ContentProviderHelper.callProvider(context, null, uri, new QueryCall(uri, strArr2, "relative_path =?", strArr));
    }

    @TargetApi(29)
    public final void deleteDownloads(Context context) {
        try (Cursor queryDownloadCursor = queryDownloadCursor(context)) {
            if (queryDownloadCursor == null) {
                Logger2.debug("bs_AcPrivateFileDataSource", "delete cursor is null");
                return;
            }
            if (queryDownloadCursor.getCount() == 0) {
                Logger2.debug("bs_AcPrivateFileDataSource", "delete uri is null");
                return;
            }
            ArrayList<Uri> arrayList = new ArrayList<>();
            while (queryDownloadCursor.moveToNext()) {
                long j10 = queryDownloadCursor.getLong(queryDownloadCursor.getColumnIndex("_id"));
                Logger2.info("bs_AcPrivateFileDataSource", "fileId is = " + j10);
                arrayList.add(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, j10));
            }
            for (Uri uri : arrayList) {
                ContentProviderHelper.callProvider(context, null, uri, new DeleteCall(uri));
            }
        } catch (Exception e10) {
            Logger2.debug("bs_AcPrivateFileDataSource", "delete is exception = " + e10.getMessage());
            e10.getMessage();
        }
    }

    @Override
    public AcCleanResult clean() {
        // Returns success on R and later even when nothing matched or a delete failed inside
        // deleteDownloads.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Logger2.debug("bs_AcPrivateFileDataSource", "android version lower R");
            return AcCleanResult.createError(-321003, "android version lower R");
        }
        deleteDownloads(AppContextHolder.Holder.INSTANCE.context);
        return AcCleanResult.createSuccess();
    }

    @Override
    public String getName() {
        // Includes relativePath, so instances for different paths report different names.
        return "bs_AcPrivateFileDataSource_" + this.relativePath;
    }

    @Override
    public AcBackupResult backup() {
        // Checks run in a fixed order: version, sourceData, key, path, display name, title. The
        // first failing check returns its own error code.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Logger2.debug("bs_AcPrivateFileDataSource", "android version lower R");
            return AcBackupResult.createError(-321003, "android version lower R");
        } else if (TextUtils.isEmpty(this.sourceData)) {
            Logger2.debug("bs_AcPrivateFileDataSource", "src data is null");
            return AcBackupResult.createError(-321004, "src data is null");
        } else {
            String str = this.encryptKey;
            if (TextUtils.isEmpty(str)) {
                Logger2.debug("bs_AcPrivateFileDataSource", "encryptKey is null");
                return AcBackupResult.createError(-321005, "encryptKey is null");
            } else if (TextUtils.isEmpty(this.relativePath)) {
                Logger2.debug("bs_AcPrivateFileDataSource", "relativePath is null");
                return AcBackupResult.createError(-321013, "relativePath is null");
            } else if (TextUtils.isEmpty(this.downloadColumnDisplayName)) {
                Logger2.debug("bs_AcPrivateFileDataSource", "downloadColumnDisplayName is null");
                return AcBackupResult.createError(-321014, "downloadColumnDisplayName is null");
            } else if (TextUtils.isEmpty(this.downloadColumnTitle)) {
                Logger2.debug("bs_AcPrivateFileDataSource", "downloadColumnTitle is null");
                return AcBackupResult.createError(-321015, "downloadColumnTitle is null");
            } else {
                Context context = AppContextHolder.Holder.INSTANCE.context;
                ContentResolver contentResolver = context.getContentResolver();
                try {
                    // Encryption runs before anything is removed, so a failure keeps the old file.
                    String encryptData = CommonUtils.encryptData(str, this.sourceData);
                    if (TextUtils.isEmpty(encryptData)) {
                        Logger2.debug("bs_AcPrivateFileDataSource", "encrypt data is null");
                        return AcBackupResult.createError(-321007, "encrypt data is null");
                    }
                    // Every existing row in the path is removed before the insert. That leaves the
                    // new row as the only one there, which restore relies on when it reads the
                    // first match, unless a delete failed.
                    deleteDownloads(context);
                    Uri uri = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
                    ContentValues contentValues = buildContentValues();
                    // The insert returns the new row's Uri, or null, which ends the backup with an
                    // error.
                    Uri uri2 = (Uri) ContentProviderHelper.callProvider(context, null, uri, new InsertCall(uri, contentValues));
                    if (uri2 == null) {
                        Logger2.debug("bs_AcPrivateFileDataSource", "uri is null");
                        return AcBackupResult.createError(-321011, "uri is null");
                    }
                    OutputStream openOutputStream = contentResolver.openOutputStream(uri2);
                    // Flushed, then closed when the block ends, which finishes the write.
                    try (BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new BufferedOutputStream(openOutputStream)))) {
                        bufferedWriter.write(encryptData);
                        bufferedWriter.flush();
                    }
                    return AcBackupResult.createSuccess();
                } catch (Exception e10) {
                    Logger2.debug("bs_AcPrivateFileDataSource", "BufferedWriter is error = " + e10.getMessage());
                    return AcBackupResult.createError(-321012, "BufferedWriter is error =" + e10.getMessage());
                }
            }
        }
    }

    @Override
    public AcRestoreResult restore() {
        // Accepted versions run from R through UPSIDE_DOWN_CAKE inclusive. The same checks as in
        // backup use different error codes here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            Logger2.debug("bs_AcPrivateFileDataSource", "android version gt u");
            return AcRestoreResult.createError(-321019, "android version gt U");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            Logger2.debug("bs_AcPrivateFileDataSource", "android version lower R");
            return AcRestoreResult.createError(-321003, "android version lower R");
        } else {
            // sourceData is not needed here; only the key and the three MediaStore fields are
            // checked.
            String str = this.encryptKey;
            if (TextUtils.isEmpty(str)) {
                Logger2.debug("bs_AcPrivateFileDataSource", "encryptKey is null");
                return AcRestoreResult.createError(-321031, "encryptKey is null");
            } else if (TextUtils.isEmpty(this.relativePath)) {
                Logger2.debug("bs_AcPrivateFileDataSource", "relativePath is null");
                return AcRestoreResult.createError(-321037, "relativePath is null");
            } else if (TextUtils.isEmpty(this.downloadColumnDisplayName)) {
                Logger2.debug("bs_AcPrivateFileDataSource", "downloadColumnDisplayName is null");
                return AcRestoreResult.createError(-321038, "downloadColumnDisplayName is null");
            } else if (TextUtils.isEmpty(this.downloadColumnTitle)) {
                Logger2.debug("bs_AcPrivateFileDataSource", "downloadColumnTitle is null");
                return AcRestoreResult.createError(-321039, "downloadColumnTitle is null");
            } else {
                Context context = AppContextHolder.Holder.INSTANCE.context;
                ContentResolver contentResolver = context.getContentResolver();
                Logger2.info("bs_AcPrivateFileDataSource", "queryDatumUriByTitle");
                AcUriResult uriResult;
                // Only the first matching row is used. A null cursor, no rows or an exception all
                // produce a failed AcUriResult instead of returning early.
                try (Cursor queryDownloadCursor = queryDownloadCursor(context)) {
                    if (queryDownloadCursor != null && queryDownloadCursor.moveToFirst()) {
                        long j10 = queryDownloadCursor.getLong(queryDownloadCursor.getColumnIndex("_id"));
                        Logger2.info("bs_AcPrivateFileDataSource", "queryDatumUriByTitle uri is not null fileId:" + j10);
                        uriResult = AcUriResult.createSuccess(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, j10));
                    } else {
                        Logger2.info("bs_AcPrivateFileDataSource", "queryDatumUriByTitle uri is null");
                        uriResult = AcUriResult.createFail("query_fail_cursor_null");
                    }
                } catch (Exception e11) {
                    uriResult = AcUriResult.createFail("exception " + e11.getMessage());
                }
                // A failed lookup still reaches openInputStream through uriResult.getUri(), and
                // any exception from there on is caught below as a restore exception.
                try (InputStream openInputStream = contentResolver.openInputStream(uriResult.getUri());
                     BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(openInputStream)))) {
                    StringBuilder sb2 = new StringBuilder();
                    while (true) {
                        // readLine drops line terminators, so the lines of a multi-line file are
                        // joined without them before decryption.
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        sb2.append(readLine);
                    }
                    // An empty file is reported here, before decryption is attempted.
                    if (sb2.length() == 0) {
                        return AcRestoreResult.createError(-321040, "input stream date is empty");
                    }
                    // The whole joined text is decrypted with encryptKey and parsed as
                    // AcSDAccountEntity. Exceptions from either step are caught below.
                    AcSDAccountEntity acSDAccountEntity = (AcSDAccountEntity) JsonUtil.parseObject(AcSDAccountEntity.class, CommonUtils.decryptData(str, sb2.toString()));
                    AcRestoreData acRestoreData = null;
                    if (acSDAccountEntity == null) {
                        Logger2.debug("AcTransformsUtil", "decrypt to entity is null");
                    } else {
                        // Only the account entities are passed on; secondary tokens are given as
                        // null.
                        acRestoreData = AcTransformsUtil.innerEntity(acSDAccountEntity.getAccountEntities(), null);
                    }
                    if (acRestoreData == null) {
                        Logger2.debug("bs_AcPrivateFileDataSource", "restoreData is null");
                        return AcRestoreResult.createError(-321035, "restoreData is null");
                    }
                    Logger2.info("bs_AcPrivateFileDataSource", "end restore");
                    return AcRestoreResult.createSuccess(acRestoreData);
                } catch (Exception e10) {
                    Logger2.warn("bs_AcPrivateFileDataSource", "openInputStream is error = " + e10.getMessage());
                    return AcRestoreResult.createError(-321034, "restore exception = " + e10.getMessage());
                }
            }
        }
    }
}
