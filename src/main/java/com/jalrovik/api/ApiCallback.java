package com.jalrovik.api;

import com.platform.usercenter.account.support.network.INetResult;
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.old.api.bean.CommonResponse;

/**
 * Hands the reply of a business URL request to a legacy result callback: the parsed response on
 * success, the error code on failure.
 */
public final class ApiCallback implements INetResult<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>> {

    public final com.jalrovik.callback.ApiCallback callback;

    public ApiCallback(com.jalrovik.callback.ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(CommonResponse<GetBusinessUrlProtocol.GetUrlResult> data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    @Override
    public void onFail(int error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
