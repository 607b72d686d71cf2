/*
 * ViewModel that exposes the two verification requests from VerifyRepository as LiveData, routing
 * each one through a ProtocolHelper under a fixed key.
 */
package com.platform.usercenter.verify.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.resource.Resource;
import com.jalrovik.verify.VerifyRepository;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.basic.core.mvvm.ResourceLiveData;
import com.platform.usercenter.verify.data.NameVerifyInfoBean;
import com.platform.usercenter.verify.data.PreVerifyBean;

public final class VerifyNameModel extends ViewModel {
    private VerifyRepository mRepository;
    /**
     * Each model makes its own ProtocolHelper, so the helper object is not shared with other
     * instances.
     */
    private ProtocolHelper protocolHelper;

    public VerifyNameModel(VerifyRepository mRepository) {
        this.mRepository = mRepository;
        protocolHelper = new ProtocolHelper();
    }

    /**
     * The repository call is evaluated as an argument, so its LiveData is created before
     * runIfNotRunning sees the key nameVerifyInfo; the helper decides what the caller gets back.
     */
    public final LiveData<Resource<NameVerifyInfoBean.VerifyNameStatusResponse>> queryNameVerifyInfo(
            String authCode,
            String thirdRealNameType) {
        ResourceLiveData<NameVerifyInfoBean.VerifyNameStatusResponse> liveData
                = protocolHelper.runIfNotRunning("nameVerifyInfo", mRepository.nameVerifyInfo(authCode, thirdRealNameType));
        return liveData;
    }


    /**
     * Follows the same pattern as queryNameVerifyInfo but uses the separate key preVerifyInfo, so
     * the two requests never share a key.
     */
    public final LiveData<Resource<PreVerifyBean.PreVerifyResponse>> queryPreVerify(
            String scope,
            String state,
            String thirdRealNameType) {
        ResourceLiveData<PreVerifyBean.PreVerifyResponse> liveData
                = protocolHelper.runIfNotRunning("preVerifyInfo", mRepository.preVerify(scope, state, thirdRealNameType));
        return liveData;
    }

}
