/*
 * Runs logout, push-init and upload-check work off the caller's thread. requestLogout and
 * requestInitOnPush queue their requests on the network pool, and asyncInitCheckUpload queues
 * initCheckUpload on the default pool. initCheckUpload does its one-time work only after the CTA
 * flag is accepted.
 */
package com.heytap.cloudkit.libsync.init;

import com.jalrovik.cloud.ThreadPoolUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloudlog.UploadCheckTask;
import retrofit2.Response;
import com.jalrovik.interceptor.CtaCheckInterceptor;
import com.jalrovik.service.CloudServiceFactory;
import com.jalrovik.request.CloudInitRequester;
import com.platform.account.net.log.CloudLogLevel;
import com.heytap.cloudkit.libcommon.netrequest.CloudCommonService;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libsync.cloudswitch.report.CloudSwitchReportManager;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import java.net.HttpURLConnection;

public class CloudInitManager {
    private static final String TAG = "CloudInitManager";
    // 是否已经检查过上传
    private static volatile boolean isCheckUpload;

    /**
     * 退出接口请求
     */
    public static void requestLogout() {
        ThreadPoolUtil.executeNet(CloudInitManager::doRequestLogout);
    }

    private static void doRequestLogout() {
            // Exceptions from creating the service or executing the call are caught and logged, so
            // a failed logout does not propagate out of the pool task.
            try {
                Response<CloudBaseResponse<String>> response = CloudServiceFactory.create(CloudHostService.class)
                        .requestLogout().execute();
                // Only HTTP 200 counts as success; a null response or any other status goes to the
                // else branch, and either way the result is only logged.
                if (response != null && HttpURLConnection.HTTP_OK == response.raw().code()) {
                    CloudBaseResponse logoutResponse = response.body();
                    CloudKitLogUtil.info(TAG, "get requestLogout is:" + logoutResponse);
                } else {
                    CloudKitLogUtil.info(TAG, "get requestLogout response null :" + response);
                }
            } catch (Exception e) {
                // 捕获接口调用抛出的异常
                CloudKitLogUtil.info(TAG, "requestLogout catch error is:" + e.getMessage());
            }
    }

    /**
     * 异步检查上传
     */
    public static void asyncInitCheckUpload() {
        ThreadPoolUtil.executeDefault(CloudInitManager::initCheckUpload);
    }

    /**
     * push 服务初始化接口请求
     */
    public static void requestInitOnPush() {
        ThreadPoolUtil.executeNet(CloudInitManager::doRequestInitOnPush);
    }

    public static void initCheckUpload() {
        // Double-checked locking: the volatile read skips the lock once the work has run, and the
        // second read inside the lock stops two threads from both queuing the task.
        if (isCheckUpload) {
            return;
        }
        synchronized (CloudInitManager.class) {
            if (!isCheckUpload) {
                // If CTA is not accepted yet, the flag stays false, so a later call tries again.
                if (CtaCheckInterceptor.ctaAccepted) {
                    CloudLogLevel logLevel = CloudKitLogUtil.level;
                    ThreadPoolUtil.executeLog(new UploadCheckTask(0));
                    CloudSwitchReportManager.getInstance().reportUnSyncSwitch();
                    // Set last, so the flag means the upload check task was queued and the
                    // unsynced switches were reported.
                    isCheckUpload = true;
                }
            }
        }
    }

    private static void doRequestInitOnPush() {
        final CloudCommonService service = CloudServiceFactory.create(CloudCommonService.class);
        CloudKitLogUtil.info(TAG, "requestInitOnPush");
        CloudInitRequester.request("requestInit", service, true);
    }
}
