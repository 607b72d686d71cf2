package com.jalrovik.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.usercenter.api.VerifyApi;

import javax.inject.Inject;

/**
 * The verification configuration list of the signed-in account ("authentication/config-list").
 */
public class VerifyInfoRepository {

    private final VerifyApi api;

    @Inject
    public VerifyInfoRepository(VerifyApi api) {
        this.api = api;
    }

    public LiveData<Resource<VerifySDKBean.Response>> getVerifyInfo() {
        return RemoteCall.load(() -> api.getVerifyInfo(new VerifySDKBean.Request()));
    }
}
