/*
 * Runs a call through the common HTTP executor. When a successful response carries speed-limit
 * data, it passes that data to the global speed limit controller, then returns the response
 * unchanged.
 */
package com.heytap.cloudkit.libsync.io.net;

import retrofit2.Call;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libsync.io.limit.CloudSpeedLimitController;

public class CloudIOHttpProxy {
    private CloudIOHttpProxy(){
    }

    public static <T> CloudBaseResponse<T> execute(Call<CloudBaseResponse<T>> call) {
        CloudBaseResponse<T> response = CloudHttpProxy.execute(call);
        // Any code other than 200 skips the limit update.
        if (response.code == 200) {
            if (response.data instanceof CloudIOLimitRsp) {
                CloudSpeedLimitController.getInstance()
                        .setServerLimitConfig(((CloudIOLimitRsp) response.data).getLimitSpeedMin());
            }
        }
        return response;
    }

}
