/*
 * Performs the logout-after-verification request synchronously on the calling thread, which
 * AcOldLogoutRepository places on its IO executor. It turns the outcome into the JSON text of an
 * AcApiResponse and posts it to the LiveData the repository returned. A successful reply is
 * accepted only if its result passes checkResultValidate against an HMAC-MD5 value computed from
 * the request. Otherwise the server's error code and message are carried over.
 */
package com.jalrovik.account;

import retrofit2.Call;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.app.AppContext;
import com.jalrovik.crypto.Md5Util;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.logout.OldLogoutDataSource;
import com.jalrovik.net.UCNetworkManager;
import com.jalrovik.account.id.AccountStdIdUtil;
import androidx.lifecycle.MutableLiveData;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.support.net.bean.AcApiResponseAndError;
import com.platform.usercenter.old.api.bean.LogoutAfterVerifyPwdBean;

import java.util.HashMap;

public final class LogoutAfterVerifyPwdTask implements Runnable {

    public final AcOldLogoutRepository repository;
    public final String ticketNo;
    /**
     * Receives the repository's checkType argument and passes it to the request as its second
     * constructor argument.
     */
    public final int timestamp;
    public final String appPackage;
    public final MutableLiveData callback;

    public LogoutAfterVerifyPwdTask(AcOldLogoutRepository repository, String ticketNo, int timestamp,
                                    String appPackage, MutableLiveData callback) {
        this.repository = repository;
        this.ticketNo = ticketNo;
        this.timestamp = timestamp;
        this.appPackage = appPackage;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean success;

        HashMap<String, String> commonHeaders = new HashMap<>();
        commonHeaders.putAll(AccountStdIdUtil.getOpenIdHeader(AppContext.Holder.INSTANCE.context));

        OldLogoutDataSource dataSource = repository.api;
        LogoutAfterVerifyPwdBean.Request request =
                new LogoutAfterVerifyPwdBean.Request(ticketNo, timestamp);

        Call<AcApiResponseAndError<LogoutAfterVerifyPwdBean.Response, LogoutAfterVerifyPwdBean.ErrorData>> call =
                dataSource.service.logoutAfterVerifyPwd(commonHeaders, request);
        // Blocks until the call completes; appPackage is given to the network manager together
        // with the call.
        AcApiResponseAndError apiResponse = UCNetworkManager.InstanceHolder.INSTANCE.retrofitAndErrorCallSync(call, appPackage);

        // A success flag with null data counts as failure, so the signature check below only runs
        // on non-null data.
        success = apiResponse.isSuccess() && apiResponse.getData() != null;
        AuthBridge.logInfoBoolean("requestLogoutAfterVerifyPwd isSuccess=",
                "AcOldLogoutRepository",
                success);

        AcApiResponse response;
        if (success) {
            // The MAC covers the request's timestamp, ticketNo and appPackage joined in that
            // order, keyed by request.sign. If the reply does not validate against it, the result
            // becomes error -1.
            String mSign = Md5Util.hmacMd5(request.timestamp + request.ticketNo
                            + request.appPackage,
                    request.sign);
            response = ((LogoutAfterVerifyPwdBean.Response) apiResponse.data).checkResultValidate(mSign)
                    ? AcApiResponse.createSucceed((LogoutAfterVerifyPwdBean.Response) apiResponse.getData())
                    : AcApiResponse.createError(-1, "", null);
        } else {
            // Prefers the error body's code and message, and falls back to the response's own code
            // and message.
            AcApiResponseAndError.ErrorResp errorResp = apiResponse.getError();
            if (errorResp != null) {
                response = AcApiResponse.createError(errorResp.code, errorResp.message);
            } else {
                response = AcApiResponse.createError(apiResponse.code, apiResponse.message);
            }
        }
        // postValue hands the result from this background thread to the LiveData observers.
        callback.postValue(JsonUtils.toJson(response));
    }
}
