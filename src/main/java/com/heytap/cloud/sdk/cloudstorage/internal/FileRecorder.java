/*
 * Keeps upload records as files in one directory, each named by the MD5 of its key, and treats
 * them as expired after three days. An expired record is read once more before it is deleted, so
 * its JSON fields (key, local path, AES key, access token) can be passed to ServerCacheManager to
 * remove the matching server-side data. get() does this for a single record and checkAllRecord()
 * for the whole directory. The constructor creates the directory, or throws IOException if the
 * path exists and is not a directory.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

import android.text.TextUtils;

import com.heytap.cloud.sdk.cloudstorage.http.ResponseInfo;
import com.heytap.cloud.sdk.cloudstorage.utils.CloudStorageLogUtil;
import com.heytap.cloud.sdk.cloudstorage.utils.MD5Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileRecorder implements IRecorder {

    private static final String TAG = "FileRecorder";
    /**
     * 259,200,000 ms, or 3 days, counted from the file's last-modified time, so every set()
     * restarts it.
     */
    private final Long RECORD_VALID_DAYS_IN_MILLIS = 3 * 24 * 60 * 60 * 1000L;
    public String mDirectory;

    public FileRecorder(String directory) throws IOException {
        this.mDirectory = directory;
        File file = new File(directory);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                throw new IOException("mkdir failed");
            }
        } else if (!file.isDirectory()) {
            throw new IOException("does not mkdir");
        }
    }

    /**
     * The file is read with one read() call into a buffer sized to the file length and decoded as
     * UTF-8. The method returns null when nothing was read or the text is not a JSON object, and
     * callers then skip the server cleanup.
     */
    private JSONObject getRecordJson(File file) {
        int readCount;
        byte[] data = null;
        FileInputStream fileInputStream = null;
        try {
            data = new byte[(int) file.length()];
            fileInputStream = new FileInputStream(file);
            readCount = fileInputStream.read(data);
        } catch (IOException exception) {
            exception.printStackTrace();
            readCount = 0;
        }
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (IOException exception2) {
                exception2.printStackTrace();
            }
        }
        if (readCount == 0) {
            return null;
        }
        JSONObject recordJson = null;
        if (data != null) {
            String str = new String(data, StandardCharsets.UTF_8);
            if (!TextUtils.isEmpty(str)) {
                try {
                    recordJson = new JSONObject(str);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return recordJson;
    }

    private boolean outOfDate(File file) {
        // Example: a record last modified at time T expires once the current time passes T +
        // 259,200,000 ms; at exactly that instant it is still valid.
        return file.lastModified() + RECORD_VALID_DAYS_IN_MILLIS < new Date().getTime();
    }

    private void removeServerRecord(File file) {
        JSONObject jsonObject = getRecordJson(file);
        if (jsonObject != null) {
            // A record without a key field leads to no server request, because removeServerRecord
            // returns early on an empty key.
            String fileKey = jsonObject.optString("key");
            String fileLocalPath = jsonObject.optString("file_path");
            String aesSecretKey = jsonObject.optString("aes_secret_key");
            String accessToken = jsonObject.optString("access_token");
            if (CloudStorageLogUtil.isQeAssert()) {
                CloudStorageLogUtil.d(TAG, "checkAllRecord() fileKey = " + fileKey + ", fileLocalPath = " + fileLocalPath);
            }
            removeServerRecord(fileKey, fileLocalPath, aesSecretKey, accessToken);
        }
    }

    /**
     * Sweeps the whole directory: each expired plain file is cleaned up on the server and then
     * deleted, while subdirectories and fresh records are left alone.
     */
    public void checkAllRecord() {
        File file = new File(mDirectory);
        if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            if (fileList != null && fileList.length > 0) {
                for (File tmp : fileList) {
                    if (tmp.isFile()) {
                        if (outOfDate(tmp)) {
                            // the record must still exist to be read for the server-side removal
                            removeServerRecord(tmp);
                            tmp.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * An empty key is ignored, and deleting a record that does not exist has no effect.
     */
    public void del(String fileKey) {
        if (TextUtils.isEmpty(fileKey)) {
            return;
        }
        new File(mDirectory, MD5Utils.calcMd5(fileKey)).delete();
    }

    /**
     * Removes every plain file in the directory with no server cleanup, unlike the expiry path.
     */
    public void delAll() {
        File[] fileList = new File(mDirectory).listFiles();
        if (fileList != null) {
            for (File tmp : fileList) {
                if (!tmp.isDirectory()) {
                    if (tmp.exists()) {
                        tmp.delete();
                    }
                }
            }
        }
    }

    /**
     * Returns the stored bytes, or null in these cases: an empty key, no record, an expired record
     * (cleaned up on the server and deleted first), or an empty file or failed read with nothing
     * read.
     */
    public byte[] get(String fileKey) {
        if (TextUtils.isEmpty(fileKey)) {
            return null;
        }
        int readCount = 0;
        byte[] data = null;
        File file = new File(mDirectory, MD5Utils.calcMd5(fileKey));
        if (!file.isDirectory() && file.exists()) {
            FileInputStream fileInputStream = null;
            try {
                if (outOfDate(file)) {
                    removeServerRecord(file);
                    file.delete();
                    return null;
                }
                data = new byte[(int) file.length()];
                fileInputStream = new FileInputStream(file);
                readCount = fileInputStream.read(data);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException exception2) {
                    exception2.printStackTrace();
                }
            }
            if (readCount == 0) {
                return null;
            }
            return data;
        }
        return null;
    }

    /**
     * Overwrites any existing record for the key and updates its modification time, which restarts
     * its three-day validity. Write errors are only printed.
     */
    public void set(String fileKey, byte[] data) {
        if (TextUtils.isEmpty(fileKey)) {
            return;
        }
        File fileRecord = new File(mDirectory, MD5Utils.calcMd5(fileKey));
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(fileRecord);
            fileOutputStream.write(data);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (IOException exception2) {
                exception2.printStackTrace();
            }
        }
    }

    @Override
    public void removeServerRecord(final String fileKey, String fileLocalPath, String aesSecretKey, String accessToken) {
        if (TextUtils.isEmpty(fileKey)) {
            return;
        }

        ServerCacheManager.deleteServerExpiredFile(fileKey, fileLocalPath, aesSecretKey, accessToken, 0,
                new ServerCacheManager.DeleteCacheHandler() {
                    @Override
                    public void onFailure(ResponseInfo responseInfo) {
                        if (CloudStorageLogUtil.isQeAssert()) {
                            CloudStorageLogUtil.d(TAG, "onFailure() fileKey = " + fileKey);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (CloudStorageLogUtil.isQeAssert()) {
                            CloudStorageLogUtil.d(TAG, "onSuccess() fileKey = " + fileKey);
                        }
                    }
                });
    }
}
