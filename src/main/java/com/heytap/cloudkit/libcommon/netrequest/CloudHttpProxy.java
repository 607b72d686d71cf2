/*
 * Runs a Retrofit call synchronously and folds every outcome into a CloudBaseResponse, so callers
 * check its code instead of catching exceptions. A bad HTTP status, a missing body, a server-side
 * error and a thrown exception each get a code and an errmsg. On full success the body's mgc, when
 * present, is saved in AccountUtils.lastValue.
 */
package com.heytap.cloudkit.libcommon.netrequest;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.dialog.CallbackHelper;
import retrofit2.Call;
import retrofit2.Response;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;

@Keep
public class CloudHttpProxy {
    private static final String TAG = "CloudHttpProxy";

    /**
     * Local failure codes are negative, so they cannot collide with the positive HTTP statuses and
     * CloudHttpStatusCode values.
     */
    public enum CloudProxyRspError {

        RSP_NULL(-1),
        RSP_DATA_NULL(-2),
        STOP(-3),
        EXCEPTION(-4),
        NETWORK_ERROR(-5);

        private final int error;

        CloudProxyRspError(int error) {
            this.error = error;
        }

        public int getError() {
            return error;
        }
    }


    /**
     * sync execute
     *
     * @param call request
     */
    public static <T> CloudBaseResponse<T> execute(Call<CloudBaseResponse<T>> call) {
        // call.execute() blocks the current thread. A Call that was already executed throws
        // IllegalStateException; that lands in the catch and, with the network up, becomes
        // EXCEPTION (-4).
        try {
            Response<CloudBaseResponse<T>> response = call.execute();
            if (CloudHttpStatusCode.HTTP_OK != response.code()) {
                CloudBaseResponse<T> baseResponse = new CloudBaseResponse<>();
                baseResponse.code = response.code();
                // For example, HTTP 503 with message Service Unavailable gives code 503 and errmsg
                // "HTTP_STATUS code:503, msg Service Unavailable".
                baseResponse.errmsg = "HTTP_STATUS code:" + baseResponse.code + ", msg " + response.message();
                return baseResponse;
            }
            CloudBaseResponse<T> body = response.body();
            if (body == null) {
                CloudBaseResponse<T> baseResponse = new CloudBaseResponse<>();
                baseResponse.code = CloudProxyRspError.RSP_NULL.getError();
                baseResponse.errmsg = "response is null";
                return baseResponse;
            }
            if (body.code == CloudHttpStatusCode.HTTP_OK) {
                String mgc = body.mgc;
                if (!TextUtils.isEmpty(mgc)) {
                    CloudKitLogUtil.info("CloudIORouteController", "setMgc new_mgc:" + mgc);
                    AccountUtils.lastValue = mgc;
                } else {
                    CloudKitLogUtil.warn(TAG, "execute rsp mgc is empty");
                }
                return body;
            }
            // Success also needs body.code to equal 200. Any other code keeps the server's body
            // and only prefixes its message, so code 9511 with errmsg x becomes "ServerError
            // code:9511, msg x".
            body.errmsg = "ServerError code:" + body.code + ", msg " + body.errmsg;
            return body;
        } catch (Exception e) {
            CloudBaseResponse<T> baseResponse = new CloudBaseResponse<>();
            CloudKitLogUtil.error(TAG, "send exception msg: " + e.getMessage());
            baseResponse.code = CloudNetworkException.doException(e);
            baseResponse.errmsg = CallbackHelper.appendExceptionMessage(e, new StringBuilder("request is exception msg:"));
            return baseResponse;
        }
    }

}
