package com.platform.account.backup.restore.datasource;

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

import androidx.annotation.RequiresApi;
import androidx.annotation.WorkerThread;

import com.platform.account.backup.restore.bean.AcBackupResult;
import com.platform.account.backup.restore.bean.AcCleanResult;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcRestoreResult;
import com.platform.account.backup.restore.bean.AcUriResult;
import com.platform.account.backup.restore.utils.AcTransformsUtil;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.usercenter.account.support.security.MyCoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Stores an encrypted copy of src as a single Downloads entry under relativePath, and reads it
 * back on restore. MediaStore Downloads with RELATIVE_PATH needs API 29+, and the methods here
 * also check for R (API 30).
 */
class AcPrivateFileDataSource implements IDataSource {
    public static final String TAG = "bs_AcPrivateFileDataSource";

    private String src = "";
    private String encryptKey = "";
    private String relativePath;
    private String downloadColumnDisplayName;
    private String downloadColumnTitle;

    public static final String CLEAN_SUCCESS = "clean success";
    public static final String QUERY_FAIL_BY_DELETE_ALL = "query_fail_by_delete_all";
    public static final String QUERY_FAIL_CURSOR_NULL = "query_fail_cursor_null";

    public AcPrivateFileDataSource(String encryptKey, String relativePath, String downloadColumnDisplayName, String downloadColumnTitle) {
        this.encryptKey = encryptKey;
        this.relativePath = relativePath;
        this.downloadColumnDisplayName = downloadColumnDisplayName;
        this.downloadColumnTitle = downloadColumnTitle;
    }

    @Override
    public String getName() {
        // relativePath is part of the name, so several instances with different paths stay
        // distinct.
        return TAG + "_" + relativePath;
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private ContentValues createFileDescription() {
        ContentValues values = new ContentValues();
        // DATE_TAKEN is in milliseconds while DATE_ADDED and DATE_MODIFIED are in seconds, which
        // is why only the last two are divided by 1000.
        values.put(MediaStore.Files.FileColumns.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, downloadColumnDisplayName);
        values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, relativePath);
        values.put(MediaStore.Files.FileColumns.TITLE, downloadColumnTitle);
        values.put(MediaStore.Files.FileColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        return values;
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private Cursor cursorByMedia(ContentResolver contentResolver) {
        // MediaStore keeps RELATIVE_PATH with a trailing slash, so the stored value is matched
        // with "/" appended. For example, "Download/x" is matched as "Download/x/".
        String[] bindArgs = new String[]{relativePath + "/"};
        String[] projection = new String[]{MediaStore.Downloads._ID};
        return contentResolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Downloads.RELATIVE_PATH + " =?",
                bindArgs,
                null);
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private String deleteAll(ContentResolver contentResolver) {
        try (Cursor cursor = cursorByMedia(contentResolver)) {
            if (cursor == null) {
                AccountLogUtil.w(TAG, "delete cursor is null");
                return "delete uri is null";
            }
            if (cursor.getCount() == 0) {
                AccountLogUtil.w(TAG, "delete uri is null");
                return "delete uri is null";
            }
            ArrayList<Uri> uriList = new ArrayList<>();
            while (cursor.moveToNext()) {
                long fileId = cursor.getLong(cursor.getColumnIndex(MediaStore.Downloads._ID));
                AccountLogUtil.i(TAG, "fileId is = " + fileId);
                Uri contentUri = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, fileId);
                uriList.add(contentUri);
            }
            for (Uri uri : uriList) {
                contentResolver.delete(uri, null, null);
            }
            return CLEAN_SUCCESS;
        } catch (Exception e) {
            AccountLogUtil.w(TAG, "delete is exception = " + e.getMessage());
            return "delete is exception = " + e.getMessage();
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private AcUriResult queryDatumUriByTitle(ContentResolver contentResolver) {
        AccountLogUtil.i(TAG, "queryDatumUriByTitle");
        try (Cursor cursor = cursorByMedia(contentResolver)) {
            // Only the first matching entry is used. backup clears the folder before inserting,
            // which normally leaves exactly one.
            if (cursor != null && cursor.moveToFirst()) {
                long fileId = cursor.getLong(cursor.getColumnIndex(MediaStore.Downloads._ID));
                AccountLogUtil.i(TAG, "queryDatumUriByTitle uri is not null fileId:$fileId");
                return AcUriResult.createSuccess(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, fileId));
            } else {
                AccountLogUtil.i(TAG, "queryDatumUriByTitle uri is null");
                return AcUriResult.createFail(QUERY_FAIL_CURSOR_NULL);
            }
        } catch (Exception e) {
            return AcUriResult.createFail("exception " + e.getMessage());
        }
    }

    public void setSrc(String src) {
        this.src = src;
    }

    @Override
    @WorkerThread
    public AcBackupResult backup() {
        // Every precondition is checked before anything is deleted, so a rejected backup leaves
        // the earlier file in place.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            AccountLogUtil.w(TAG, "android version lower R");
            return AcBackupResult.createError(-321003, "android version lower R");
        }
        if (TextUtils.isEmpty(src)) {
            AccountLogUtil.w(TAG, "src data is null");
            return AcBackupResult.createError(-321004, "src data is null");
        }
        if (TextUtils.isEmpty(encryptKey)) {
            AccountLogUtil.w(TAG, "encryptKey is null");
            return AcBackupResult.createError(-321005, "encryptKey is null");
        }
        if (TextUtils.isEmpty(relativePath)) {
            AccountLogUtil.w(TAG, "relativePath is null");
            return AcBackupResult.createError(-321013, "relativePath is null");
        }
        if (TextUtils.isEmpty(downloadColumnDisplayName)) {
            AccountLogUtil.w(TAG, "downloadColumnDisplayName is null");
            return AcBackupResult.createError(-321014, "downloadColumnDisplayName is null");
        }
        if (TextUtils.isEmpty(downloadColumnTitle)) {
            AccountLogUtil.w(TAG, "downloadColumnTitle is null");
            return AcBackupResult.createError(-321015, "downloadColumnTitle is null");
        }
        Context context = BizAgent.getInstance().getAppContext();
        ContentResolver contentResolver = context.getContentResolver();
        try {
            String encryptResult = MyCoder.encryptPwd(encryptKey, src);
            // An empty encryption result stops the backup before the old entries are removed.
            if (TextUtils.isEmpty(encryptResult)) {
                AccountLogUtil.w(TAG, "encrypt data is null");
                return AcBackupResult.createError(-321007, "encrypt data is null");
            }
            // The old entries are removed first so that restore's first-row lookup finds the newly
            // inserted file. The returned status is ignored.
            deleteAll(contentResolver);
            Uri uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, createFileDescription());
            if (uri == null) {
                AccountLogUtil.w(TAG, "uri is null");
                return AcBackupResult.createError(-321011, "uri is null");
            }
            OutputStream outputStream = contentResolver.openOutputStream(uri);
            try (BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new BufferedOutputStream(outputStream)))) {
                bw.write(encryptResult);
                bw.flush();
            }
        } catch (Exception e) {
            AccountLogUtil.w(TAG, "BufferedWriter is error = " + e.getMessage());
            return AcBackupResult.createError(-321012, "BufferedWriter is error =" + e.getMessage());
        }
        return AcBackupResult.createSuccess();
    }

    @Override
    @WorkerThread
    public AcCleanResult clean() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            AccountLogUtil.w(TAG, "android version lower R");
            return AcCleanResult.createError(-321003, "android version lower R");
        }
        Context context = BizAgent.getInstance().getAppContext();
        ContentResolver contentResolver = context.getContentResolver();
        // The deleteAll status is ignored, so clean reports success even when nothing was found or
        // the delete threw.
        deleteAll(contentResolver);
        return AcCleanResult.createSuccess();
    }

    @Override
    public AcRestoreResult restore() {
        // Restore runs only on API 30 through 34. Backup and clean require only the lower bound.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            AccountLogUtil.w(TAG, "android version gt u");
            return AcRestoreResult.createError(-321019, "android version gt U");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            AccountLogUtil.w(TAG, "android version lower R");
            return AcRestoreResult.createError(-321003, "android version lower R");
        }

        if (TextUtils.isEmpty(encryptKey)) {
            AccountLogUtil.w(TAG, "encryptKey is null");
            return AcRestoreResult.createError(-321031, "encryptKey is null");
        }
        if (TextUtils.isEmpty(relativePath)) {
            AccountLogUtil.w(TAG, "relativePath is null");
            return AcRestoreResult.createError(-321037, "relativePath is null");
        }
        if (TextUtils.isEmpty(downloadColumnDisplayName)) {
            AccountLogUtil.w(TAG, "downloadColumnDisplayName is null");
            return AcRestoreResult.createError(-321038, "downloadColumnDisplayName is null");
        }
        if (TextUtils.isEmpty(downloadColumnTitle)) {
            AccountLogUtil.w(TAG, "downloadColumnTitle is null");
            return AcRestoreResult.createError(-321039, "downloadColumnTitle is null");
        }


        Context context = BizAgent.getInstance().getAppContext();
        ContentResolver contentResolver = context.getContentResolver();
        AcUriResult queryResult = queryDatumUriByTitle(contentResolver);
        // A failed lookup gives a result whose Uri may be null. The resulting exception is
        // caught below and reported as -321034.
        try (InputStream inputStream = contentResolver.openInputStream(queryResult.getUri());
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(inputStream)))) {
            StringBuilder fileEncryptData = new StringBuilder();
            String temp;
            // The lines are joined without separators, so the encrypted text must not depend on
            // line breaks.
            while ((temp = bufferedReader.readLine()) != null) {
                fileEncryptData.append(temp);
            }
            if (fileEncryptData.length() == 0) {
                return AcRestoreResult.createError(-321040, "input stream date is empty");
            }

            String fileUserCenterData =
                    MyCoder.decrypt(encryptKey, fileEncryptData.toString());
            AcRestoreData restoreData = AcTransformsUtil.transform2RestoreData(fileUserCenterData);
            if (restoreData == null) {
                AccountLogUtil.w(TAG, "restoreData is null");
                return AcRestoreResult.createError(-321035, "restoreData is null");
            }
            AccountLogUtil.i(TAG, "end restore");
            return AcRestoreResult.createSuccess(restoreData);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "openInputStream is error = " + e.getMessage());
            return AcRestoreResult.createError(-321034, "restore exception = " + e.getMessage());
        }
    }
}
