/*
 * Runs a logout request on the network executor and hands its JSON-serialized result back through
 * a LiveData created for each call. requestLogoutAfterVerifyPwd builds the LiveData, queues
 * postLogoutRequest on the network thread and returns at once. postLogoutRequest adds a device-ID
 * header, calls the requester and posts the serialized reply.
 */
package com.platform.usercenter.old;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;

import java.util.HashMap;
import java.util.Map;

import logoutapi.NetworkRequester;

public class AcOldLogoutViewModel extends ViewModel {
    /**
     * One requester instance serves every logout call made through this ViewModel.
     */
    private final NetworkRequester requestClient = new NetworkRequester();

    private void postLogoutRequest(String requestID, int logoutDevicesType, String packageName, MutableLiveData<String> logoutVoMutableLiveData) {
        Map<String, String> extraHeaders;

        extraHeaders = new HashMap<>();
        // The DUID is read from the application context held by BizAgent, not from any activity.
        extraHeaders.put("X-Sys-DUID", AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext()));
        Object logoutVo = requestClient.requestLogout(extraHeaders, requestID, logoutDevicesType, packageName);
        // postValue is required because this runs on the network thread, where setValue would
        // throw.
        logoutVoMutableLiveData.postValue(JsonUtil.toJson(logoutVo));
    }

    public LiveData<String> requestLogoutAfterVerifyPwd(String requestID, int logoutDevicesType, String packageName) {
        AccountLogUtil.i("AcLogoutViewModel", "requestLogoutAfterVerifyPwd");
        // Each call gets its own LiveData, so an observer only receives the result of the request
        // it started.
        final MutableLiveData<String> logoutVoMutableLiveData = new MutableLiveData<>();
        AccountAppExecutors.get().networkThread().execute(() -> postLogoutRequest(requestID, logoutDevicesType, packageName, logoutVoMutableLiveData));
        return logoutVoMutableLiveData;
    }
}
