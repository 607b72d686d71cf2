/*
 * Sends an offline-operation report for one database and data type to the server and passes the
 * outcome to an optional callback. reportOfflineOperation is the public entry point and hands the
 * work to ThreadPoolUtil.executeNet. Inside that task, performOfflineReport builds the request
 * through CloudServiceFactory, runs it with CloudHttpProxy.execute and checks the returned
 * response code.
 */
package com.heytap.cloudkit.libsync.offline;

import com.jalrovik.cloud.ThreadPoolUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.netservice.CloudCallback;
import com.jalrovik.service.CloudServiceFactory;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;
import com.heytap.cloudkit.libsync.service.CloudDataType;

public class CloudReportOfflineUtil {
    public static final String TAG = "CloudOfflineReport";

    /**
     * The data type is sent as its getType string, so a null dataType throws before offlineReport
     * is called.
     */
    private static void performOfflineReport(String dbId, CloudDataType dataType, String operator, CloudCallback<Boolean> callback) {

        CloudKitLogUtil.info(TAG, "CloudOfflineReport callback");

        CloudBaseResponse baseResponse = CloudHttpProxy.execute(
                CloudServiceFactory.create(CloudHostService.class).offlineReport(dbId, dataType.getType(), operator));

        // Only code 200 counts as success; any other code, such as 404, becomes a
        // REPORT_OFFLINE_ERROR that carries the code as text and the server's errmsg.
        if (baseResponse.code == 200) {
            // A null callback is allowed: on success nothing else happens, and on failure the
            // error is still logged.
            if (callback != null) {
                callback.onSuccess(true);
            }
        } else {
            CloudKitError cloudKitError = CloudKitError.createByFormat(CloudKitError.REPORT_OFFLINE_ERROR,
                    String.valueOf(baseResponse.code), baseResponse.errmsg);
            // Attaches the server response to the error through setServerRspInfo before the error
            // is logged and passed on.
            CloudKitError.setServerRspInfo(cloudKitError, baseResponse);
            CloudKitLogUtil.error(TAG, "CloudOfflineReport error" + cloudKitError);
            if (callback != null) {
                callback.onError(cloudKitError);
            }
        }
    }

    public static void reportOfflineOperation(String dbId, CloudDataType dataType, String operateType, final CloudCallback<Boolean> callback) {
        // The callback runs inside the task handed to executeNet, so the thread it runs on is set
        // by that pool, not by the caller.
        ThreadPoolUtil.executeNet(() -> performOfflineReport(dbId, dataType, operateType, callback));
    }
}
