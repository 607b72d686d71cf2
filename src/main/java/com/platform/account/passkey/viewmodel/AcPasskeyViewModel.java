/*
 * Wraps the passkey login endpoints of AcPasskeyApiService as LiveData for the UI. Each method
 * returns a new ComputableLiveData whose compute step uploads a trace event for the given source
 * info, runs the Retrofit call synchronously through AcAppNetManager, and publishes the
 * AcNetResponse as the LiveData value. Each call to a method builds its own request, which runs
 * once the returned LiveData becomes active.
 */
package com.platform.account.passkey.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.base.data.AcSourceInfo;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.passkey.AccountPasskeyLoginTrace;
import com.platform.account.passkey.api.AcPasskeyApiService;
import com.platform.account.passkey.api.beans.AcPasskeyAuthInfoRequest;
import com.platform.account.passkey.api.beans.AcPasskeyAuthRequest;
import com.platform.account.passkey.api.beans.AcPasskeyAuthResponse;
import com.platform.account.passkey.api.beans.AcPasskeyResponse;
import com.platform.account.support.newnet.AcAppNetManager;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;

import retrofit2.Call;

public class AcPasskeyViewModel extends ViewModel {

    /**
     * Retrofit service obtained once per view model from the shared net manager; both requests go
     * through it.
     */
    private final AcPasskeyApiService mPasskeyApi;

    public AcPasskeyViewModel() {
        mPasskeyApi = AcAppNetManager.getInstance().getAcNetRequestService(AcPasskeyApiService.class);
    }

    public LiveData<AcNetResponse<AcPasskeyAuthResponse, Object>> requestAuthentication(
            final AcSourceInfo acSourceInfo, final String serverData, final String credentials) {
        // ComputableLiveData runs compute on a background executor, so the blocking
        // retrofitCallSync below stays off the main thread.
        return new ComputableLiveData<AcNetResponse<AcPasskeyAuthResponse, Object>>() {
            @Override
            protected AcNetResponse<AcPasskeyAuthResponse, Object> compute() {
                AcTraceManager.getInstance().upload(acSourceInfo, AccountPasskeyLoginTrace.pkAuthRequest());
                // The request takes credentials first and serverData second, the reverse of this
                // method's parameter order.
                final Call<AcNetResponse<AcPasskeyAuthResponse, Object>> call =
                        mPasskeyApi.requestAuthentication(
                                new AcPasskeyAuthRequest(credentials, serverData));
                return AcAppNetManager.getInstance().retrofitCallSync(call);
            }
        }.getLiveData();
    }


    public LiveData<AcNetResponse<AcPasskeyResponse, Object>> requestAuthenticationInfo(
            final AcSourceInfo acSourceInfo) {
        return new ComputableLiveData<AcNetResponse<AcPasskeyResponse, Object>>() {
            @Override
            protected AcNetResponse<AcPasskeyResponse, Object> compute() {
                AcTraceManager.getInstance().upload(acSourceInfo, AccountPasskeyLoginTrace.pkAuthInfoRequest());
                final Call<AcNetResponse<AcPasskeyResponse, Object>> call =
                        mPasskeyApi.requestAuthenticationInfo(new AcPasskeyAuthInfoRequest());
                // Unlike requestAuthentication, this uses the retrofitCallSync overload that also
                // receives the source info.
                return AcAppNetManager.getInstance().retrofitCallSync(call, acSourceInfo);
            }
        }.getLiveData();
    }
}
