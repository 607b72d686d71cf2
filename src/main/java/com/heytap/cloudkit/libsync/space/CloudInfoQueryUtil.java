/*
 * Fetches the account's cloud space info from the server via CloudCommonService in three forms.
 * The first is a blocking call that returns the wrapped response from CloudHttpProxy. The
 * CloudCallback variant runs that blocking call on the network pool and maps it to onSuccess or
 * onError. The ICloudSpaceInfoInterface variant runs the Retrofit call itself and passes the data,
 * or null, to onResult.
 */
package com.heytap.cloudkit.libsync.space;

import com.jalrovik.cloud.ThreadPoolUtil;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.netservice.CloudCallback;
import com.jalrovik.service.CloudServiceFactory;
import retrofit2.Response;
import com.heytap.cloudkit.libcommon.netrequest.CloudCommonService;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.service.CloudSpaceInfo;
import com.heytap.cloudkit.libsync.service.ICloudSpaceInfoInterface;

/**
 * Be responsible for querying cloud information
 */
public class CloudInfoQueryUtil {

    /**
     * Log tag used by every method in the class.
     */
    private static final String TAG = "CloudQueryUtil";

    /**
     * Runs synchronously on the calling thread, so it must only be called from the background task
     * below. The callback gets exactly one of onSuccess and onError.
     */
    private static void handleCloudSpaceInfo(CloudCallback cloudCallback) {
        CloudKitLogUtil.info(TAG, "requestCloudSpaceInfo callback");
        CloudBaseResponse<CloudSpaceInfo> cloudBaseResponse = requestCloudSpaceInfo();
        int httpCode = cloudBaseResponse.code;
        // Code 200 alone is not success: if a 200 response carries no data, the callback gets
        // GET_SPACE_INFO_IS_NULL instead.
        if (httpCode == 200) {
            CloudSpaceInfo cloudSpaceInfo = cloudBaseResponse.data;
            if (cloudSpaceInfo == null) {
                CloudKitLogUtil.error(TAG, "requestCloudSpaceInfo cloudSpaceInfo is null");
                if (cloudCallback != null) {
                    CloudKitError cloudKitError = CloudKitError.GET_SPACE_INFO_IS_NULL;
                    cloudCallback.onError(cloudKitError);
                }
            } else {
                CloudKitLogUtil.info(TAG, "requestCloudSpaceInfo result " + cloudSpaceInfo);
                if (cloudCallback != null) {
                    cloudCallback.onSuccess(cloudSpaceInfo);
                }
            }
        } else {
            // 构造替换模版， 第一个是errorCode , 第二个是错误信息
            CloudKitError cloudKitError = CloudKitError.createByFormat(CloudKitError.GET_SPACE_INFO_ERROR,
                    String.valueOf(httpCode), cloudBaseResponse.errmsg);
            // Attaches the server response to the formatted error before it is logged and
            // delivered.
            CloudKitError.setServerRspInfo(cloudKitError, cloudBaseResponse);
            CloudKitLogUtil.error(TAG, "requestCloudSpaceInfo error" + cloudKitError);
            if (cloudCallback != null) {
                cloudCallback.onError(cloudKitError);
            }

        }
    }


    /**
     * Reports only through onResult: the space info on success, or null on every failure (null
     * response, non-200 status, non-200 body code, missing data, or an exception). Callers cannot
     * tell these failures apart, and callback is invoked without a null check.
     */
    public static void requestCloudSpaceInfo(final ICloudSpaceInfoInterface callback) {
        ThreadPoolUtil.executeNet(new Runnable() {
            @Override
            public void run() {
                CloudKitLogUtil.info(TAG, "requestCloudSpaceInfo");
                try {
                    CloudCommonService service = CloudServiceFactory.create(CloudCommonService.class);
                    Response<CloudBaseResponse<CloudSpaceInfo>> response =
                        service.getCloudSpaceInfo().execute();
                    // Success is checked at two levels, the HTTP status from raw() and then the
                    // body code. For example, HTTP 200 with body code 500 takes the body-error
                    // branch and yields null.
                    if (response != null && 200 == response.raw().code()) {
                        CloudBaseResponse<CloudSpaceInfo> body = response.body();
                        if (body != null && 200 == body.code && body.data != null) {
                            callback.onResult(body.data);
                            return;
                        }

                        CloudKitLogUtil.info(TAG, "requestCloudSpaceInfo body error: "
                            + body);
                        callback.onResult(null);
                        return;
                    }

                    // Reached when the response is null or its HTTP status is not 200.
                    CloudKitLogUtil.info(TAG, "requestCloudSpaceInfo status error: "
                        + (response == null ?
                        "null" : response.raw().code()));
                    callback.onResult(null);
                } catch (Exception e) {
                    // If onResult throws inside the try block after a success, that exception also
                    // lands here, so the callback then gets a second call with null.
                    CloudKitLogUtil.info(TAG, "requestCloudSpaceInfo error is: " + e.getMessage());
                    // This inner try keeps an exception from the callback itself from escaping the
                    // pool task.
                    try {
                        callback.onResult(null);
                    } catch (Exception ex) {
                        CloudKitLogUtil.info(TAG, "requestCloudSpaceInfo callback error is: " + ex.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Blocks the calling thread. The caller reads code, data and errmsg from the returned wrapper.
     */
    public static CloudBaseResponse<CloudSpaceInfo> requestCloudSpaceInfo() {
        CloudKitLogUtil.info(TAG, "requestCloudSpaceInfo");

        CloudCommonService service = CloudServiceFactory.create(CloudCommonService.class);
        return CloudHttpProxy.<CloudSpaceInfo>
            execute(service.getCloudSpaceInfo());
    }

    public static void requestCloudSpaceInfo(CloudCallback<CloudSpaceInfo> cloudCallback) {
        // Hands the work to the network pool, so this returns before the request is made and the
        // callback fires later.
        ThreadPoolUtil.executeNet(() -> handleCloudSpaceInfo(cloudCallback));
    }
}
