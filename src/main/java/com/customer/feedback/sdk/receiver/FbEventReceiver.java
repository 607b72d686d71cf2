/*
 * Receives broadcasts whose extras carry a type string under "intent_fb_callback_key" and routes
 * each type to one feedback SDK action or registered listener. The actions are generating or
 * deleting the compressed log file, reporting an upload result or network status, forwarding an H5
 * callback, and starting a customer log upload. The two upload-related types first store the
 * server and REST URLs from the extras in UrlProvider, then notify their listener. Listeners are
 * looked up when each broadcast arrives, so a type whose listener is not registered is only
 * logged.
 */
package com.customer.feedback.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.customer.feedback.sdk.FeedbackHelper;
import com.customer.feedback.sdk.log.FbLogFile;
import com.customer.feedback.sdk.log.FbUploadLogTask;
import com.customer.feedback.sdk.provider.UrlProvider;
import com.customer.feedback.sdk.util.HeaderInterface;
import com.customer.feedback.sdk.util.LogUtil;

public class FbEventReceiver extends BroadcastReceiver {
    private static final String TAG = "FbEventReceiver";
    /**
     * Reassigned on every broadcast to the current application-wide helper.
     */
    FeedbackHelper feedbackHelper;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            LogUtil.d(TAG, "[onReceive()]: bundle is null");
            return;
        }
        String type = bundle.getString("intent_fb_callback_key");
        LogUtil.d(TAG, "[onReceive()]:type = " + type);
        // A null helper stops the broadcast here, before any type is handled, including types that
        // only touch static members.
        feedbackHelper = FeedbackHelper.getInstance(context.getApplicationContext());
        if (feedbackHelper == null) {
            LogUtil.e(TAG, "[onReceive()]:feedbackHelper is null");
            return;
        }
        switch (type) {
            case "intent_generate_compressed_file":
                LogUtil.d(TAG, "[onReceive()]:type  INTENT_GENERATE_COMPRESSED_FILE");
                FbUploadLogTask.generateCompressedFile(context.getApplicationContext());
                break;
            case "intent_delete_gz_file":
                LogUtil.d(TAG, "[onReceive()]:type INTENT_DELETE_GZ_FILE");
                // File deletion runs on its own thread so the disk work stays off the thread that
                // runs onReceive.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A null or empty custom log path means the default zip file is removed;
                        // otherwise the file at the path from getLogGzPath is deleted.
                        if (TextUtils.isEmpty(FeedbackHelper.getCustomLogPath())) {
                            FbLogFile.deleteFBLogZipFile();
                        } else {
                            FbLogFile.deleteFileByPath(FeedbackHelper.getLogGzPath());
                        }
                    }
                }).start();
                break;
            case "intent_upload_callback":
                LogUtil.d(TAG, "[onReceive()] getUploadListener() == null： " + (HeaderInterface.getUploadListener() == null));
                // The URLs are stored before the listener is called; a missing extra passes null
                // for that URL.
                UrlProvider.setServerUrl(bundle.getString("SERVER_URL"), bundle.getString("REST_URL"));
                if (HeaderInterface.getUploadListener() != null) {
                    // A missing result extra is reported as false, the same as a failed upload.
                    HeaderInterface.getUploadListener().onUploaded(bundle.getBoolean("intent_fb_callback_value", false));
                }
                break;

            case "intent_network_status":
                LogUtil.d(TAG, "[onReceive()]getNetworkStatusListener() == null： " + (feedbackHelper.getNetworkStatusListener() == null));
                if (feedbackHelper.getNetworkStatusListener() != null) {
                    // Defaults to false when the broadcast carries no value.
                    boolean result = bundle.getBoolean("intent_fb_callback_value", false);
                    feedbackHelper.getNetworkStatusListener().returnNetworkStatus(result);
                }
                break;

            case "intent_h5_callback":
                LogUtil.d(TAG, "[onReceive()] getH5Callback() == null： " + (HeaderInterface.getH5Callback() == null));
                if (HeaderInterface.getH5Callback() != null) {
                    // A missing code becomes 0 and missing message or data strings become null.
                    HeaderInterface.getH5Callback().callback(bundle.getInt("intent_h5_callback_code", 0),
                            bundle.getString("intent_h5_callback_msg"), bundle.getString("intent_h5_callback_data"));
                }
                break;

            case "intent_customer_log_callback":
                LogUtil.d(TAG, "[onReceive()] getCustomerLogCallback() == null： " + (FeedbackHelper.getCustomerLogCallback() == null));
                UrlProvider.setServerUrl(bundle.getString("SERVER_URL"), bundle.getString("REST_URL"));
                // This only starts the upload; the URLs it may need were stored just above.
                if (FeedbackHelper.getCustomerLogCallback() != null) {
                    FeedbackHelper.getCustomerLogCallback().startUploadCustomerLog();
                }
                break;

            default:
                LogUtil.d(TAG, "[onReceive]: No broadcast of the specified type was matched");
                break;
        }
    }
}
