/*
 * Logs the outcome of a log upload to Logcat under the CloudNearLog tag, adding the failure
 * message when the upload fails.
 */
package com.jalrovik.cloudlog;

import android.util.Log;

import com.oplus.log.uploader.UploadManager;

public final class UploadResultListener implements UploadManager.UploaderListener {
    @Override
    public void onUploaderSuccess(){
        Log.i("CloudNearLog", "upload log success");
    }
    @Override
    public void onUploaderFailed(String msg) {
        Log.e("CloudNearLog", "upload log fail "+msg);
    }
}
