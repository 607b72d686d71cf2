/*
 * Gives UI code the repository's five authorization calls under the same names, each a one-line
 * pass-through that returns the repository's LiveData as is. Each call returns a new LiveData, so
 * an observer must attach to the value returned by that particular call.
 */
package com.platform.oms.mvvm.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.jalrovik.resource.Resource;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.bean.OMSOAuthResult;
import com.platform.oms.bean.request.OMSUserAuthInfoRequest;
import com.platform.oms.bean.request.OMSUserAuthRequest;
import com.platform.oms.bean.response.OMSUserAuthInfoResponse;
import com.platform.oms.bean.response.OMSUserAuthResponse;
import com.platform.oms.mvvm.repository.AuthRepository;

/**
 * 请求授权业务的 ViewModel
 */
public class AuthViewModel extends ViewModel {
    /**
     * Created together with the ViewModel, so it lasts as long as the ViewModel does, for example
     * across configuration changes.
     */
    private final AuthRepository mAuthRepository = new AuthRepository();

    public LiveData<Resource<OMSOAuthResult>> askAuth(OMSOAuthRequest request) {
        return mAuthRepository.askAuth(request);
    }

    public LiveData<Resource<OMSOAuthResult>> askAuthNoToken(OMSOAuthRequest request) {
        return mAuthRepository.askAuthNoToken(request);
    }

    public LiveData<Resource<OMSUserAuthResponse>> auth(OMSUserAuthRequest request) {
        return mAuthRepository.auth(request);
    }

    public LiveData<Resource<OMSUserAuthResponse>> authFromH5(OMSUserAuthRequest request) {
        return mAuthRepository.authFromH5(request);
    }

    public LiveData<Resource<OMSUserAuthInfoResponse>> getUserAuthInfo(OMSUserAuthInfoRequest request) {
        return mAuthRepository.getUserAuthInfo(request);
    }
}
