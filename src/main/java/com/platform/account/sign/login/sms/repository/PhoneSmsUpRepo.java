/*
 * Fetches an SMS random code for the SMS-up login flow with one blocking network call, built
 * through the app network manager's request service and returned as its wrapped response.
 */
package com.platform.account.sign.login.sms.repository;

import androidx.annotation.WorkerThread;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeRequest;
import com.platform.account.sign.login.sms.bean.AcSmsRandCodeResponse;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;

public class PhoneSmsUpRepo {

    /**
     * Must run off the main thread; the source info only tags the call and must be non-null
     * because it is dereferenced.
     */
    @WorkerThread
    public AcNetResponse<AcSmsRandCodeResponse, Object> getRandCode(LoginRegisterSourceInfo loginRegisterSourceInfo, AcSmsRandCodeRequest req) {
        Call<AcNetResponse<AcSmsRandCodeResponse, Object>> call =
                AcAppNetManager.getInstance().getAcNetRequestService(LoginRegisterNetService.class).getSmsRandCode(req);
        return AcAppNetManager.getInstance().retrofitCallSync(call, loginRegisterSourceInfo.getSourceInfo());
    }
}
