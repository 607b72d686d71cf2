/*
 * Requests an SMS random code on the network executor and publishes the outcome through LiveData
 * for the UI. The view model owns one repository and one LiveData. Each call to getSmsRandCode
 * traces the request and waits on the repository on a background thread. It then traces success or
 * failure and posts either the response data or null, so an observer must treat null as a failed
 * request.
 */
package com.platform.account.sign.login.sms.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.sign.AccountUpVerifyLoginTrace;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeRequest;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;
import com.platform.account.sign.login.sms.repository.PhoneSmsUpRepo;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;

public class SmsUpLoginViewModel extends LoginRegisterCommViewModel {
    private static final String TAG = "SmsUpLoginViewModel";
    /**
     * Holds the latest result, written with postValue from the network thread; null means the last
     * request failed or returned no data.
     */
    private MutableLiveData<AcSmsRandCodeResponse> mSmsRandCodeLiveData = new MutableLiveData<>();
    private PhoneSmsUpRepo mRepo;

    public SmsUpLoginViewModel(@NonNull Application application) {
        super(application);
        mRepo = new PhoneSmsUpRepo();
    }

    public void getSmsRandCode(LoginRegisterSourceInfo loginRegisterSourceInfo, String accountname, String areadCode) {
        AccountAppExecutors.get().networkThread().execute(() -> {
            // The request takes the area code first and the account name second, the reverse of
            // this method's parameter order.
            AcSmsRandCodeRequest req = new AcSmsRandCodeRequest(areadCode, accountname);
            AcTraceManager.getInstance().upload(loginRegisterSourceInfo.getSourceInfo(), AccountUpVerifyLoginTrace.smsupRandcodeRequest());
            AcNetResponse<AcSmsRandCodeResponse, ?> response = mRepo.getRandCode(loginRegisterSourceInfo, req);
            // A successful status with a null body is handled as a failure, so observers never
            // receive a successful but empty result.
            if (response.isSuccess() && response.getData() != null) {
                AcTraceManager.getInstance().upload(loginRegisterSourceInfo.getSourceInfo(), AccountUpVerifyLoginTrace.smsupRandcodeResponse("success", "", ""));
                mSmsRandCodeLiveData.postValue(response.getData());
            } else {
                AcLGLogger.e(TAG, loginRegisterSourceInfo, "getSmsRandCode fail code = " + response.getCode() +
                        "msg = " + response.getNetMessage() + "ErrorMsg = " + JsonUtil.toJson(response.getError()));
                AcTraceManager.getInstance().upload(loginRegisterSourceInfo.getSourceInfo(), AccountUpVerifyLoginTrace.smsupRandcodeResponse("fail", "" + response.getCode(), response.getNetMessage()));
                mSmsRandCodeLiveData.postValue(null);
            }
        });
    }


    public LiveData<AcSmsRandCodeResponse> getSmsRandCodeLiveData() {
        return mSmsRandCodeLiveData;
    }

}
