package com.jalrovik.cloudscope;

import com.heytap.cloudkit.libcommon.netrequest.CloudCommonService;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;
import com.heytap.cloudkit.libsync.service.FunctionScopeRsp;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.cloudsp.CloudAcrossProcSpMgr;
import com.jalrovik.netservice.CloudCallback;
import com.jalrovik.service.CloudServiceFactory;

/**
 * Network task behind CloudSyncManager.judgeOCloudState (kind 1): answers the cloud service state
 * (FunctionScopeRsp) from the cross-process cache while it is fresh, otherwise asks the server and
 * caches a good answer.
 */
public final class OCloudStateTask implements Runnable {
    private static final String TAG = "OCloudStateTask";

    public final CloudCallback<FunctionScopeRsp> callback;
    public final int kind;

    public OCloudStateTask(CloudCallback<FunctionScopeRsp> callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        FunctionScopeRsp cached = CloudAcrossProcSpMgr.getFunctionScope();
        if (cached != null) {
            if (callback != null) {
                callback.onSuccess(cached);
            }
            return;
        }
        CloudBaseResponse<FunctionScopeRsp> response =
                CloudHttpProxy.execute(CloudServiceFactory.create(CloudCommonService.class).getFunctionScope());
        if (response != null && response.code == 200 && response.data != null) {
            CloudAcrossProcSpMgr.saveFunctionScope(response.data);
            if (callback != null) {
                callback.onSuccess(response.data);
            }
            return;
        }
        String code = response == null ? "null" : String.valueOf(response.code);
        String msg = response == null ? "response null" : response.errmsg;
        CloudKitLogUtil.warn(TAG, "judgeOCloudState fail code:" + code + ", msg:" + msg);
        if (callback != null) {
            callback.onError(CloudKitError.createByFormat(CloudKitError.ERROR_OTHER, code, msg));
        }
    }
}
