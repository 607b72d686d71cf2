/*
 * Client for the account protection period: one call asks whether the account is currently
 * protected, and another asks to leave protection. Both build a header carrying the device GUID,
 * run the Retrofit call synchronously through AcAppNetManager with the caller's source info, and
 * return the response as is. Callers on a worker thread must therefore check success themselves.
 */
package com.platform.account.sign.logout.api.repository;

import androidx.annotation.WorkerThread;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.sign.logout.api.AcProtectApiService;
import com.platform.account.sign.logout.api.bean.AcProtectStatusResponse;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.HashMap;
import java.util.Map;

import router.ServiceHub;

import retrofit2.Call;

public class AcProtectRepository {
    private static final String TAG = "AcProtectRepository";

    /**
     * Resolved from ServiceHub when the repository is constructed; used only by getAccessToken.
     */
    private final ICoreProvider mCoreProvider = ServiceHub.getInstance().getService(ICoreProvider.class);
    private final AcProtectApiService mServiceApi;

    public AcProtectRepository() {
        // Created once per repository and reused by both requests.
        mServiceApi = AcAppNetManager.getInstance().getAcNetRequestService(AcProtectApiService.class);
    }

    /**
     * 直接获取token
     */
    public String getAccessToken() {
        return mCoreProvider.getAccessToken();
    }

    /**
     * 查询是否处于保护期
     */
    @WorkerThread
    public AcNetResponse<AcProtectStatusResponse, Object> requestProtectStatus(AcSourceInfo acSourceInfo) {

        Map<String, String> mapHeader = new HashMap<>();
        // Protection calls identify the device by GUID, while the logout calls use the DUID
        // header.
        mapHeader.put("X-Sys-GUID", AccountStdIdUtil.getGUID(BizAgent.getInstance().getAppContext()));

        Call<AcNetResponse<AcProtectStatusResponse, Object>> call =
                mServiceApi.requestProtectStatus(mapHeader);
        AcNetResponse<AcProtectStatusResponse, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, acSourceInfo);
        AccountLogUtil.i(TAG, "requestProtectStatus isSuccess= " + response.isSuccess());
        return response;
    }

    /**
     * 退出保护期
     */
    @WorkerThread
    public AcNetResponse<Object, Object> requestRemoveProtectApply(AcSourceInfo traceInfo) {

        Map<String, String> mapHeader = new HashMap<>();
        mapHeader.put("X-Sys-GUID", AccountStdIdUtil.getGUID(BizAgent.getInstance().getAppContext()));

        Call<AcNetResponse<Object, Object>> call = mServiceApi.requestRemoveProtectApply(mapHeader);
        AcNetResponse<Object, Object> response = AcAppNetManager.getInstance().retrofitCallSync(call, traceInfo);

        // Logs the whole response as JSON, not just the success flag as requestProtectStatus does.
        AccountLogUtil.i(TAG, "requestRemoveProtectApply " + JsonUtil.toJson(response));
        return response;
    }
}
