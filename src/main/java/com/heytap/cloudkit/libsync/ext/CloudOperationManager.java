/*
 * Fetches operation data for a module and request path from the host service on the network thread
 * pool and hands the outcome to a callback. getOperationData drops requests that have a null
 * callback and otherwise schedules executeOperationData. That method runs the request through
 * CloudHttpProxy, calls onSuccess with the response data on a 200 code, and otherwise calls
 * onError with the request path and an error. Callbacks run on the pool thread.
 */
package com.heytap.cloudkit.libsync.ext;

import com.jalrovik.cloud.ThreadPoolUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.service.CloudServiceFactory;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.netrequest.CloudHostService;

import java.net.HttpURLConnection;

public class CloudOperationManager {

    public static final String TAG = "CloudOperationManager";

    /**
     * volatile, so the double-checked locking in getInstance never exposes a partly constructed
     * instance.
     */
    private volatile static CloudOperationManager sINSTANCE;

    private CloudOperationManager() {
    }

    private static void executeOperationData(String module, String requestPath, String requestData, ICloudOperationsCallback callback) {
        CloudKitLogUtil.info(TAG, "getOperationData module:" + module + " requestPath:" + requestPath + " requestData:" + requestData);
        CloudBaseResponse<String> getNoticeResponse =
                CloudHttpProxy.execute(CloudServiceFactory.create(CloudHostService.class).getOperationData(module, requestPath, requestData));

        // Any code other than 200 counts as failure; for example, code 500 builds a
        // GET_OPERATION_ERROR formatted with "500" and the response errmsg, with the server
        // response info copied onto it.
        if (getNoticeResponse.code != HttpURLConnection.HTTP_OK) {
            CloudKitError getOperationError = CloudKitError.createByFormat(CloudKitError.GET_OPERATION_ERROR, String.valueOf(getNoticeResponse.code), getNoticeResponse.errmsg);
            CloudKitError.setServerRspInfo(getOperationError, getNoticeResponse);
            CloudKitLogUtil.error(TAG, "getOperationData error" + getOperationError);
            callback.onError(requestPath, getOperationError);
            return;
        }
        String data = getNoticeResponse.data;
        callback.onSuccess(data);
    }

    public interface ICloudOperationsCallback {
        void onSuccess(String jsonArray);

        void onError(String path, CloudKitError cloudKitError);
    }

    /**
     * 获取云控Operation数据
     */
    public void getOperationData(String module, String requestPath, String requestData, ICloudOperationsCallback callback) {
        // Without a callback there is nowhere to deliver a result, so no request is made.
        if (callback == null) {
            return;
        }
        ThreadPoolUtil.executeNet(() -> executeOperationData(module, requestPath, requestData, callback));
    }

    public static CloudOperationManager getInstance() {
        if (sINSTANCE == null) {
            synchronized (CloudOperationManager.class) {
                // The second check stops two threads that both passed the first check from each
                // creating an instance.
                if (sINSTANCE == null) {
                    sINSTANCE = new CloudOperationManager();
                }
            }
        }
        return sINSTANCE;
    }
}
