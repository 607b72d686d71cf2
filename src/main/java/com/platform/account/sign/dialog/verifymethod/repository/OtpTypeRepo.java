/*
 * Asks the server which OTP types are available for a request by building a Retrofit call on the
 * shared net manager's request service and running it synchronously, with the caller's source info
 * passed along.
 */
package com.platform.account.sign.dialog.verifymethod.repository;

import androidx.annotation.WorkerThread;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeRequest;
import com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeResponse;
import com.platform.account.sign.net.LoginRegisterNetService;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;

import retrofit2.Call;

public class OtpTypeRepo {

    /**
     * Blocks until the request finishes, so it must run off the main thread; OtpTypeViewModel
     * calls it from the network executor. loginRegSourceInfo must not be null, since
     * getSourceInfo() is called on it.
     */
    @WorkerThread
    public AcNetResponse<AcOtpTypeResponse, Object> getOtpType(LoginRegisterSourceInfo loginRegSourceInfo,
                                                               AcOtpTypeRequest request) {
        Call<AcNetResponse<AcOtpTypeResponse, Object>> call =
                AcAppNetManager.getInstance().getAcNetRequestService(LoginRegisterNetService.class).getOtpType(request);
        return AcAppNetManager.getInstance().retrofitCallSync(call, loginRegSourceInfo.getSourceInfo());
    }

}
