/*
 * Runs the carrier traffic login flow in the background and reports results through LiveData. A
 * pre-token step asks the shared pre-token helper for an AcTrafficBean. Its tokens are sent to the
 * repository to fetch the phone number. Each outcome is posted as an
 * AcTrafficPreTokenAndFetchResult. Callers observe the LiveData from
 * getPreTokenAndFetchResultMutableLiveData before calling startTrafficPreTokenAndFetch, and must
 * observe it again after resetChainDefaultState swaps that instance.
 */
package com.platform.account.sign.login.traffic.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.sign.AccountTrafficLoginTrace;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterErrorConstants;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.trace.AcLoginRegisterCommonTrace;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.login.traffic.AcTrafficPreTokenHelper;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneRequest;
import com.platform.account.sign.login.traffic.bean.AcFetchPhoneResponse;
import com.platform.account.sign.login.traffic.bean.AcTrafficBean;
import com.platform.account.sign.login.traffic.bean.AcTrafficPreTokenAndFetchResult;
import com.platform.account.sign.login.traffic.repository.AcTrafficLoginRepository;
import com.platform.account.support.newnet.bean.AcNetResponse;

public class AcTrafficLoginViewModel extends LoginRegisterCommViewModel {

    private static final String TAG = "TrafficLoginViewModel";

    // 预取号及取号的结果
    private MutableLiveData<AcTrafficPreTokenAndFetchResult> mPreTokenAndFetchResultMutableLiveData = new MutableLiveData<>();

    // 流量信息
    private MutableLiveData<AcTrafficBean> mAcTrafficBean = new MutableLiveData<>();

    private AcTrafficLoginRepository mTrafficLoginRepository = new AcTrafficLoginRepository();

    public AcTrafficLoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns whichever instance is current, so a getter call made before a reset keeps pointing
     * at the old, orphaned LiveData.
     */
    public LiveData<AcTrafficPreTokenAndFetchResult> getPreTokenAndFetchResultMutableLiveData() {
        return mPreTokenAndFetchResultMutableLiveData;
    }

    /**
     * Each call queues a new pre-token task and returns the same LiveData at once. The value
     * arrives later through postValue and may be null if the helper returns null.
     */
    public LiveData<AcTrafficBean> getPreTokenBean(Context context) {
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcTrafficBean acTrafficBean = AcTrafficPreTokenHelper.getInstance().startTrafficPreToken(context);
            mAcTrafficBean.postValue(acTrafficBean);
        });
        return mAcTrafficBean;
    }

    @Override
    public void resetChainDefaultState() {
        super.resetChainDefaultState();
        // Observers keep the old instance, so they must subscribe again after a reset. A fetch
        // still running from before the reset posts only to the instance it started with.
        mPreTokenAndFetchResultMutableLiveData = new MutableLiveData<>();
    }

    public void startTrafficPreTokenAndFetch(ILoginRegisterStartParam sourceInfo) {
        // Read on the caller's thread before the task is queued, so the background work and the
        // nested fetch both post to the same instance.
        MutableLiveData<AcTrafficPreTokenAndFetchResult> resultLiveData = mPreTokenAndFetchResultMutableLiveData;
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcTrafficBean acTrafficBean = AcTrafficPreTokenHelper.getInstance().startTrafficPreToken(getApplication(), sourceInfo);
            // A null bean ends the flow with LOGIN_TRAFFIC_PRE_TOKEN_FAIL. No fetch is started and
            // nothing is cleared.
            if (acTrafficBean == null) {
                AcLGLogger.e(TAG, sourceInfo, "startPreToken get preToken fail acTrafficBean = null");
                // 通知预取号失败的结果
                resultLiveData.postValue(AcTrafficPreTokenAndFetchResult.getErrorResult(LoginRegisterErrorConstants.LOGIN_TRAFFIC_PRE_TOKEN_FAIL));
                return;
            }
            // 走取号流程
            fetchUserPhoneNumber(sourceInfo, acTrafficBean.accessToken, acTrafficBean.accessCode,
                    acTrafficBean.authCode, acTrafficBean.operator, sourceInfo.getSourceInfo(), acTrafficBean.operatorType, resultLiveData);
            // 清除预取号信息
            AcTrafficPreTokenHelper.getInstance().clearTrafficPreToken(getApplication(), acTrafficBean.subscriberId);
        });
    }

    private void fetchUserPhoneNumber(ILoginRegisterStartParam sourceInfo, String accessToken, String accessCode, String authcode, String operator, LoginRegisterSourceInfo loginRegisterSourceInfo, String operatorType,
            MutableLiveData<AcTrafficPreTokenAndFetchResult> resultLiveData) {
        // Runs as a separate task on the network executor. Every path ends in exactly one
        // postValue to the captured LiveData.
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcFetchPhoneRequest acFetchPhoneRequest = new AcFetchPhoneRequest(accessToken, accessCode, authcode, operator);
            // 上报开始取号事件
            AcLoginRegisterCommonTrace.chainEventUpload(sourceInfo, AccountTrafficLoginTrace.trafficFetchPhoneRequest());
            AcNetResponse<AcFetchPhoneResponse, Object> acNetResponse = mTrafficLoginRepository.fetchUserPhoneNumber(loginRegisterSourceInfo, acFetchPhoneRequest);
            // Success needs both a successful response and non-null data. For example, a
            // successful response with null data gives isFetch false, so the trace reports "fail"
            // and LOGIN_FETCH_PHONE_ERROR is posted.
            boolean isFetch = acNetResponse.isSuccess() && acNetResponse.getData() != null;
            // 上报结束取号事件
            AcLoginRegisterCommonTrace.chainEventUpload(sourceInfo, AccountTrafficLoginTrace.trafficFetchPhoneResult(isFetch ? "success" : "fail", acNetResponse.getCode() + "", acNetResponse.getNetMessage(), operatorType));
            if (isFetch) {
                // Only the response's code field is forwarded. The caller uses that result for the
                // next login step.
                resultLiveData.postValue(AcTrafficPreTokenAndFetchResult.getSuccessResult(acNetResponse.getData().code));
            } else {
                // The error payload is serialized to JSON so the code, message and server error
                // data appear together in one log line.
                AcLGLogger.e(TAG, sourceInfo, "fetchUserPhoneNumber error, code =" + acNetResponse.getCode() + " msg = " + acNetResponse.getNetMessage() + " ErrorData = " + JsonUtil.toJson(acNetResponse.getError()));
                resultLiveData.postValue(AcTrafficPreTokenAndFetchResult.getErrorResult(LoginRegisterErrorConstants.LOGIN_FETCH_PHONE_ERROR));
            }
        });
    }
}
