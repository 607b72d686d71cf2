/*
 * Turns an upgrade download failure into a status code for the registered DownloadItem, after
 * logging the exception.
 */
package com.jalrovik.upgrade2;

import android.util.Log;

import com.jalrovik.upgradeparam.DownloadItem;
import com.heytap.upgrade.exception.UpgradeException;

public final class DownloadCallback {

    private static final String TAG = "upgrade_download_callback";

    public DownloadItem callback;
    public long totalBytes;

    public final void onDownloadFail(UpgradeException exception) {
        Log.w(TAG, "onDownloadFail : " + exception);
        // The default status is 20; error code 20013 becomes 22 and 20002 becomes 23. With no
        // callback, the failure is only logged.
        int status = 20;
        if (exception.getErrorCode() == 20013) {
            status = 22;
        } else if (exception.getErrorCode() == 20002) {
            status = 23;
        }
        if (callback != null) {
            callback.onDownloadFail(status);
        }
    }
}
