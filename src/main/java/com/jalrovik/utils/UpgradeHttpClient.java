package com.jalrovik.utils;

import com.jalrovik.account.CloudRestoreHelper;
import com.jalrovik.digest.Md5Util;
import com.jalrovik.transfer.DownloadCallback;
import com.jalrovik.upgrade2.BaseUpgradeSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP download of one upgrade file. A partly written file is resumed with a Range request; the
 * finished file must match the expected md5. Failure reasons: 20002 the file cannot be written,
 * 20003 the server cannot be reached or answers with an error, 20004 the connection broke during
 * the transfer, 20013 the md5 does not match.
 */
public final class UpgradeHttpClient {

    private static final String TAG = "upgrade_http";

    private UpgradeHttpClient() {
    }

    public static void download(String packageName, String url, File targetFile, String md5, long size, DownloadCallback callback) {
        long offset = targetFile.exists() ? targetFile.length() : 0L;
        if (size > 0 && offset >= size) {
            finish(targetFile, md5, callback);
            return;
        }
        if (url == null || url.isEmpty()) {
            callback.onDownloadFail(20003);
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                CloudRestoreHelper.logUpgradeKeyMessage(TAG, "download " + packageName + " http code " + code);
                callback.onDownloadFail(20003);
                return;
            }
            // A server that ignores the Range header sends the whole file again.
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long written = append ? offset : 0L;
            InputStream in;
            try {
                in = connection.getInputStream();
            } catch (IOException e) {
                callback.onDownloadFail(20003);
                return;
            }
            FileOutputStream out;
            try {
                out = new FileOutputStream(targetFile, append);
            } catch (IOException e) {
                in.close();
                callback.onDownloadFail(20002);
                return;
            }
            try {
                byte[] buffer = new byte[16384];
                while (true) {
                    if (BaseUpgradeSdk.downloadDisabled || Thread.currentThread().isInterrupted()) {
                        callback.onPauseDownload();
                        return;
                    }
                    int read;
                    try {
                        read = in.read(buffer);
                    } catch (IOException e) {
                        callback.onDownloadFail(20004);
                        return;
                    }
                    if (read == -1) {
                        break;
                    }
                    try {
                        out.write(buffer, 0, read);
                    } catch (IOException e) {
                        callback.onDownloadFail(20002);
                        return;
                    }
                    written += read;
                    callback.onProgress(size > 0 ? (int) (written * 100 / size) : 0, written);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            CloudRestoreHelper.logUpgradeKeyMessage(TAG, "download " + packageName + " error : " + e);
            callback.onDownloadFail(20003);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        finish(targetFile, md5, callback);
    }

    private static void finish(File targetFile, String md5, DownloadCallback callback) {
        if (md5 != null && !md5.equalsIgnoreCase(Md5Util.getFileMd5(targetFile))) {
            callback.onDownloadFail(20013);
            return;
        }
        callback.onDownloadSuccess();
    }
}
