/*
 * Posts backup progress from any thread: the type, module and progress bundle are packed into a
 * Message for the service's RemoteCallbackHandler, which broadcasts them to the registered
 * clients.
 */
package com.heytap.cloud.sdk.backup;

import android.os.Bundle;
import android.os.Message;

import com.heytap.cloud.sdk.base.CloudLogUtils;

public class CloudCallbackUtil {
    private static final String TAG = "CloudCallbackUtil";

    public static void onProgress(String type, String module, Bundle process) {
        CloudLogUtils.d(TAG, "onProgress type: " + type + " module: " + module);
        BaseBackupService.RemoteCallbackHandler handler = BaseBackupService.getHandler();
        // The handler is null when no BaseBackupService has been created, or after onDestroy; in
        // that case the update is logged and dropped.
        if (handler != null) {
            Message message = Message.obtain(handler,
                    BaseBackupService.Msg.WHAT_PROGRESS);
            Bundle data = new Bundle();
            data.putString(BaseBackupService.Msg.EXTRA_TYPE, type);
            data.putString(BaseBackupService.Msg.EXTRA_MODULE, module);
            data.putBundle(BaseBackupService.Msg.EXTRA_PROGRESS, process);
            message.setData(data);
            message.sendToTarget();
        } else {
            CloudLogUtils.e(TAG, "onProgress handler is null");
        }
    }
}
