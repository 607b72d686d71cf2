/*
 * Obtains the login and registration network service from the shared AcAppNetManager, builds the
 * fetch-phone-number call from the request bean and executes it synchronously, returning the
 * wrapped server response.
 */
package com.platform.account.sign.login.traffic.repository;

import androidx.annotation.WorkerThread;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneRequest;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneResponse;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;

/**
 * 描述：流量登录 Repository
 */
public class AcTrafficLoginRepository {

    private static final String TAG = "TrafficLoginRepository";

    /**
     * Blocks the calling thread until the request finishes, so it must run off the main thread;
     * sourceInfo must be non-null because its getSourceInfo is read for the synchronous call.
     */
    @WorkerThread
    public AcNetResponse<AcFetchPhoneResponse, Object> fetchUserPhoneNumber(LoginRegisterSourceInfo sourceInfo, AcFetchPhoneRequest trafficBean) {
        Call<AcNetResponse<AcFetchPhoneResponse, Object>> call = AcAppNetManager.getInstance()
                .getAcNetRequestService(LoginRegisterNetService.class)
                .fetchUserPhoneNumber(trafficBean);
        return AcAppNetManager.getInstance().retrofitCallSync(call, sourceInfo.getSourceInfo());
    }
}
