/*
 * Turns local switch states into one upload request, sends it through CloudSwitchService, and maps
 * the server's reply code to a SetSwitchStateResult. The list overload of uploadSwitchState calls
 * getSwitchRequest to build the body, runs it through CloudHttpProxy, and passes the response to
 * getSwitchStateResult. The single-state overload only wraps its argument in a list and follows
 * the same path. No state is kept between calls.
 */
package com.heytap.cloudkit.libsync.cloudswitch.datasource.http;

import com.jalrovik.interceptor.TimeUtil;
import com.jalrovik.service.CloudServiceFactory;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.cloudswitch.bean.CloudSwitchState;
import com.heytap.cloudkit.libsync.cloudswitch.bean.SetSwitchStateResult;
import com.heytap.cloudkit.libsync.cloudswitch.log.CloudSwitchLogger;
import com.heytap.cloudkit.libsync.netrequest.CloudSwitchService;

import java.util.ArrayList;
import java.util.List;

public class CloudHttpSwitchRepository {
    private static final String TAG = "CloudHttpSwitchRepository";

    private CloudHttpSwitchRepository() {
        //工具类构造函数私有化
    }

    /**
     * Copies only the name and the state from each input entry; every entry's update time is set
     * to the request's post time. An empty list still yields a request with an empty switch list
     * and a post time. A null list throws NullPointerException at the loop.
     */
    private static CloudHttpSwitchRequest getSwitchRequest(List<CloudSwitchState> cloudSwitchStates) {
        CloudHttpSwitchRequest request = new CloudHttpSwitchRequest();
        List<CloudHttpSwitchState> cloudHttpSwitchStateList = new ArrayList<>();
        // The clock is read once, so the post time and every switch's update time are the same
        // value.
        long now = TimeUtil.getCurrentTime();
        for (CloudSwitchState switchConfig : cloudSwitchStates) {
            CloudHttpSwitchState cloudSwitchState = new CloudHttpSwitchState();
            cloudSwitchState.setSwitchState(switchConfig.getSwitchState());
            cloudSwitchState.setSwitchName(switchConfig.getSwitchName());
            cloudSwitchState.setSwitchUpdateTime(now);
            cloudHttpSwitchStateList.add(cloudSwitchState);
        }
        request.setPostTime(now);
        request.setSwitchList(cloudHttpSwitchStateList);
        CloudSwitchLogger.d(TAG, "uploadSwitchState request = " + com.platform.account.base.utils.data.JsonUtil.toJson(request));
        return request;
    }

    /**
     * Only code 200 counts as success, and the response data is never read. For example, code 500
     * with errmsg "busy" becomes a SWITCH_RESPONSE_FAIL error formatted from "500" and "busy".
     */
    private static SetSwitchStateResult getSwitchStateResult(CloudBaseResponse<CloudHttpSwitchResponse> cloudBaseResponse) {
        CloudSwitchLogger.d(TAG, "uploadSwitchState result = " + com.platform.account.base.utils.data.JsonUtil.toJson(cloudBaseResponse));
        if (cloudBaseResponse.code != 200) {
            return new SetSwitchStateResult(CloudKitError.createByFormat(CloudKitError.SWITCH_RESPONSE_FAIL, String.valueOf(cloudBaseResponse.code), cloudBaseResponse.errmsg));
        } else {
            return new SetSwitchStateResult(CloudKitError.createSuccess());
        }
    }

    /**
     * Wrapping the state in a one-element list sends a single switch through the same request and
     * result handling as a batch.
     */
    public static SetSwitchStateResult uploadSwitchState(CloudSwitchState switchConfig) {
        List<CloudSwitchState> switchConfigs = new ArrayList<>();
        switchConfigs.add(switchConfig);
        return uploadSwitchState(switchConfigs);
    }

    public static SetSwitchStateResult uploadSwitchState(List<CloudSwitchState> cloudSwitchStateList) {
        // The response is returned directly rather than through a callback, so the caller waits
        // for it on its own thread.
        CloudBaseResponse<CloudHttpSwitchResponse> cloudBaseResponse = CloudHttpProxy.execute(CloudServiceFactory.create(CloudSwitchService.class).uploadSwitchState(getSwitchRequest(cloudSwitchStateList)));
        return getSwitchStateResult(cloudBaseResponse);
    }
}
