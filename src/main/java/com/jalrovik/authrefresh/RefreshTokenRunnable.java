/*
 * Runs the background secondary-token refresh for an Auth1PlusProcess and answers through that
 * session's receiver. It refreshes with RefreshV1Executor's tag and the session's source info,
 * then leaves by one of three exits: server failure, success without a token for the caller's
 * package, or success. Each exit both tracks the outcome through Auth1PlusProcess.reportResult and
 * replies to the receiver. Only the success exit notifies the session's listeners. The observer's
 * target must be an Auth1PlusProcess with sourceInfo and basicInfo set.
 */
package com.jalrovik.authrefresh;

import android.os.Bundle;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.jalrovik.report.AcErrorReporter;
import com.jalrovik.signin.ResultObserver;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;
import com.platform.usercenter.account.ams.ipc.ResponseEnum;

/**
 * Executed for background refresh token.
 */
public final class RefreshTokenRunnable implements Runnable {
    private static final String TAG = "Ac1PlusAuthRefreshProcess";

    /**
     * Its target is the session that supplies the source info, the package name and the receiver.
     */
    public final ResultObserver task;

    public RefreshTokenRunnable(ResultObserver observer) {
        task = observer;
    }

    @Override
    public final void run() {
        // Any other target type throws ClassCastException here, before any network call.
        Auth1PlusProcess process = (Auth1PlusProcess) task.target;
        // Blocks until the refresh answers, so the caller's thread waits for it.
        AcNetResponse netResponse = AcTokenManager.getInstance().
                refresh(RefreshV1Executor.SECONDARY_TOKEN_REFRESH_TAG, process.sourceInfo);
        // A failed call counts as a network failure and forwards the server's own code and message.
        if (!netResponse.isSuccess()) {
            Logger2.error(TAG, "net request refresh fail code: " + netResponse.getCode() + " msg:" +
                    netResponse.getErrorMessage());
            Auth1PlusProcess.reportResult(process, netResponse.getCode(), netResponse.getErrorMessage());
            AcErrorReporter.sendError(process.receiver, netResponse.getCode(), netResponse.getErrorMessage());
            return;
        }

        // Success still needs a body, a token map and a non-empty token keyed by the caller's
        // package name; a token for another package does not count.
        if (netResponse.getData() == null
                || ((AcTokenRefreshResponse) netResponse.getData()).secondaryTokenMap == null
                || TextUtils.isEmpty((String) ((AcTokenRefreshResponse) netResponse.getData()).
                secondaryTokenMap.get(process.basicInfo.getPkgName()))) {
            Logger2.error(TAG, "net request refresh success but bizToken is empty");
            Auth1PlusProcess.reportResult(process, ResponseEnum.NETWORK_DATA_NULL.getCode(),
                    ResponseEnum.NETWORK_DATA_NULL.getRemark());
            AcErrorReporter.sendError(process.receiver, ResponseEnum.NETWORK_DATA_NULL.getCode(),
                    ResponseEnum.NETWORK_DATA_NULL.getRemark());
            return;
        }

        Auth1PlusProcess.reportResult(process, ResponseEnum.SUCCESS.getCode(), ResponseEnum.SUCCESS.getRemark());
        // Listeners hear of success before the receiver gets its reply.
        process.notifyListeners();
        // The refreshed token is not copied into the reply; the bundle stays empty.
        Bundle returnData = new Bundle();
        AcErrorReporter.sendSuccess(process.receiver, returnData);
    }

}
