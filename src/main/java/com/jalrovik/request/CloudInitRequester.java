package com.jalrovik.request;

import android.text.TextUtils;

import com.heytap.cloudkit.libcommon.netrequest.CloudCommonService;
import com.heytap.cloudkit.libcommon.netrequest.CloudHttpProxy;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudBaseResponse;
import com.heytap.cloudkit.libcommon.netrequest.bean.CloudInitRequest;
import com.heytap.msp.push.HeytapPushManager;
import com.jalrovik.cloudlog.CloudKitLogUtil;
import com.jalrovik.interceptor.CloudHeaderInterceptor;

/**
 * Sends the cloud kit init request. A successful init (code 200 with a non-empty schr in data)
 * stores the schr that CloudHeaderInterceptor puts on every later request.
 */
public final class CloudInitRequester {

    private CloudInitRequester() {
    }

    public static void request(String tag, CloudCommonService service, boolean force) {
        sendInitRequest(tag, service, null, force);
    }

    /**
     * Without force, a schr stored meanwhile (by another thread's init) is answered as a success
     * without a new request; with force the init is always sent. initUrl is the cloud URL given
     * at initCloud, logged with the request.
     */
    public static CloudBaseResponse<String> sendInitRequest(String tag, CloudCommonService service, String initUrl,
            boolean force) {
        String schr = CloudHeaderInterceptor.schrToken;
        if (!force && !TextUtils.isEmpty(schr)) {
            CloudBaseResponse<String> response = new CloudBaseResponse<>();
            response.code = 200;
            response.data = schr;
            return response;
        }
        CloudInitRequest initRequest = new CloudInitRequest();
        initRequest.pushRegId = HeytapPushManager.getRegisterID();
        CloudKitLogUtil.info(tag, "sendInitRequest initUrl:" + initUrl + ", force:" + force);
        CloudBaseResponse<String> response = CloudHttpProxy.execute(service.requestInit(initRequest));
        if (response.code == 200 && !TextUtils.isEmpty(response.data)) {
            CloudHeaderInterceptor.schrToken = response.data;
        } else {
            CloudKitLogUtil.warn(tag, "sendInitRequest fail code:" + response.code + ", msg:" + response.errmsg);
        }
        return response;
    }
}
