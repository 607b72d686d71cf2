/*
 * Handles two broadcast types: a log upload request and an account token change. An upload runs on
 * a new thread that uploads the log for the current fid, then sends a broadcast of type
 * "intent_delete_gz_file", which FbEventReceiver handles by removing the compressed log. The
 * server's reply bytes are decoded as UTF-8 only to be logged. A token change is stored and passed
 * to the token listener only if a listener is registered.
 */
package com.customer.feedback.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.customer.feedback.sdk.FeedbackHelper;
import com.customer.feedback.sdk.log.FbUploadLogTask;
import com.customer.feedback.sdk.util.FbUtils;
import com.customer.feedback.sdk.util.LogUtil;

import java.io.UnsupportedEncodingException;

public class FbProcessEventReceiver extends BroadcastReceiver {
    private static final String TAG = "FbProcessEventReceiver";

    @Override
    public void onReceive(final Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) return;
        // A missing key yields the "" default, which matches no type and lands in the final else
        // branch.
        String broadCastType = FbUtils.getStringFromIntent(intent, "intent_fb_callback_key", "");
        if (broadCastType == null) {
            LogUtil.d(TAG, "[FbProcessEventReceiver--onReceive()] broadCastType is null");
            return;
        }
        LogUtil.d(TAG, "[FbProcessEventReceiver--onReceive()]type：" + broadCastType);

        if (broadCastType.equals("intent_upload_fb_log")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Blocking upload, so it must stay off the receiver thread; a null return
                    // means there is no reply to log.
                    final byte[] json = FbUploadLogTask.uploadLogFileCentralized(FeedbackHelper.getFid(), context.getApplicationContext());
                    // Ask the event receiver to remove the compressed log once the upload is done
                    Bundle b = new Bundle();
                    // The delete request is sent before the null check, so the compressed file is
                    // removed whether or not the upload returned a reply.
                    b.putString("intent_fb_callback_key", "intent_delete_gz_file");
                    FbUtils.sendBroadcastToFbReceiver(context.getApplicationContext(), b);
                    if (json == null) {
                        LogUtil.d(TAG, "buf after return  = null");
                        return;
                    }
                    String result = null;
                    try {
                        // UTF-8 is always available on Java platforms, so the catch only satisfies
                        // the checked exception; the decoded text is used for logging only.
                        result = new String(json, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        LogUtil.e(TAG, " UnsupportedEncodingException ： " + e.getMessage());
                    }
                    LogUtil.d(TAG, "upload log return json = " + result);
                }
            }).start();
        } else if (broadCastType.equals("intent_fb_token")) {
            // With no listener registered the new token is dropped, not even stored.
            if (FeedbackHelper.getOnTokenChangedListener() != null) {
                FeedbackHelper.setAccountToken(extras.getString("intent_fb_token_value"));
                FeedbackHelper.getOnTokenChangedListener().onTokenChanged(extras.getString("intent_fb_token_value"));
            }
        } else {
            LogUtil.d(TAG, "[onReceive]: No broadcast of the specified type was matched");
        }
    }
}
