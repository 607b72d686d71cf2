/*
 * Runs a logout request that follows a completed system verification and exposes whether it
 * succeeded as a LiveData boolean. Each call uploads a request trace event first. Then, on the
 * network executor, it adds the device standard ID as the X-Sys-DUID header and calls the shared
 * repository. It uploads a result trace with success or fail plus the response code and message,
 * and finally posts the success flag.
 */
package com.platform.account.verify.compatible.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.os.AccountStdIdUtil;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.verify.SdkVerifyTrace;
import com.platform.account.verify.compatible.api.repository.AcVerifyRouterRepo;

import java.util.HashMap;
import java.util.Map;

public class AcVerifyLogoutViewModel extends ViewModel {

    private static final String TAG = "AcVerifyLogoutViewModel";

    private final AcVerifyRouterRepo mLogoutRepository = new AcVerifyRouterRepo();

    /**
     * 系统验证后请求退出登录，结果为是否成功
     */
    public LiveData<Boolean> requestLogoutAfterSystemVerify(
            AcSourceInfo sourceData, String traceId,
            String userToken, String ticketNo, String appId,
            String businessId, int accountToken,
            String headerProcessToken, String headerRequestToken) {
        AccountLogUtil.i(TAG, "requestLogoutAfterSystemVerify");

        //打点上送
        AcTraceManager.getInstance().upload(sourceData, SdkVerifyTrace.clearDataLogoutReq(traceId, businessId));

        // A new LiveData per call, so observers of one request never see another request's result;
        // it stays empty until the network task posts.
        MutableLiveData<Boolean> data = new MutableLiveData<>();
        AccountAppExecutors.get().networkThread().execute(() -> {
            Map<String, String> headers = new HashMap<>();
            String stdId = AccountStdIdUtil.getDUID(BizAgent.getInstance().getAppContext());
            headers.put("X-Sys-DUID", stdId);
            AcApiResponse response = mLogoutRepository
                    .requestLogoutAfterSystemVerify(headers, userToken, ticketNo, appId, businessId,
                            accountToken, headerProcessToken,
                            headerRequestToken);

            //打点上送
            AcTraceManager.getInstance().upload(sourceData
                    , SdkVerifyTrace.clearDataLogoutResult(traceId, response.isSuccess() ? "success" : "fail",
                            response.code + "", response.message));

            // postValue is needed because this runs on the network thread; observers receive the
            // value on the main thread.
            data.postValue(response.isSuccess());
        });

        return data;
    }
}
