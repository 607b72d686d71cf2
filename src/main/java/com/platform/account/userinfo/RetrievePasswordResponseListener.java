/*
 * Adapts the network layer's listener to the verification callback. Every failure becomes error
 * code 3. A success forwards the result held by the shared protocol object and ignores the raw
 * response.
 */
package com.platform.account.userinfo;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.callback.ApiCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.ui3.StatusBarUtils;
import com.platform.usercenter.old.net.toolbox.INetParam;
import com.platform.usercenter.old.net.toolbox.PerformError;
import com.platform.usercenter.old.net.toolbox.Response;

public final class RetrievePasswordResponseListener implements Response.Listener {

    public final RetrievePasswordVerificationProtocol protocol;
    public final INetParam param;
    public final ApiCallback callback;

    public RetrievePasswordResponseListener(RetrievePasswordVerificationProtocol protocol, RetrievePasswordVerificationProtocol.RetrievePswVerificationParam retrievePswVerificationParam, RetrievePasswordCallback callback) {
        this.protocol = protocol;
        this.param = retrievePswVerificationParam;
        this.callback = callback;
    }

    @Override
    public final void onError(PerformError error) {
        // A null error is ignored, and the callback is not called.
        if (error == null) {
            return;
        }
        // The tip is built only for the log line; the callback derives its own text from the same
        // code 3.
        String tip = StatusBarUtils.getNetworkStatusTip(AppContextHolder.Holder.INSTANCE.context, 3);
        Logger2.info("callback onErrorResponse error = " + param.getUrl() + " , errorCode = 3 , msg = " + tip);
        callback.onError(3);
    }

    @Override
    public final void onResponse(Object response) {
        Logger2.info("callback success onResponse = " + param.getUrl());
        // The response argument is unused; the result comes from the protocol instance the
        // activity also handed to the request.
        RetrievePasswordVerificationProtocol.VerifyPswResult verifyResult = protocol.verifyResult;
        callback.onSuccess(verifyResult);
    }
}
