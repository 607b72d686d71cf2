/*
 * Refreshes tokens for the h5 app key and reports the outcome through LiveData. refresh checks
 * connectivity first. If connected, the token refresh runs on the network thread, and its result
 * is posted back to the main thread. A success holds the response data as JSON; a failure holds
 * the response code and message.
 */
package com.platform.account.sign.refresh;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.os.NetworkUtil;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;

public class AccountTokenRefresh {

    private void refreshAllToken(MutableLiveData<Resource<String>> liveData, String appKey, AcSourceInfo sourceInfo) {
        AccountAppExecutors.get().networkThread().execute(() -> {
            final AcNetResponse<?, ?> response = AcTokenManager.getInstance().refresh(appKey, sourceInfo);
            // LiveData.setValue must run on the main thread, so the result is handed over there
            // before it is set.
            AccountAppExecutors.get().mainThread().execute(() -> {
                if (response.isSuccess()) {
                    liveData.setValue(Resource.success(JsonUtil.toJson(response.getData())));
                } else {
                    liveData.setValue(Resource.error(response.getCode(), response.getError().getMessage(), null));
                }
            });
        });

    }

    public LiveData<Resource<String>> refresh(Context context, AcSourceInfo sourceInfo) {

        MutableLiveData<Resource<String>> liveData = new MutableLiveData<>();
        if (!NetworkUtil.isConnectNet(context)){
            // Without a connection, error -2001 is set synchronously and no request is made;
            // observers see it as soon as they attach.
            liveData.setValue(Resource.error(-2001, "network isNotConnectNet", null));
            return liveData;
        }
        refreshAllToken(liveData, "h5", sourceInfo);
        return liveData;
    }
}
