package com.heytap.usercenter.cta.common.log.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.usercenter.cta.common.log.bean.RemoteCtaLogBean;
import com.platform.usercenter.account.config.repository.BaseCommonRepository;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sends the consent log to the account server. The reply is the server's own response, or a failed one with the
 * HTTP status (0 when there was none).
 */
public class CtaLogRepository {

    interface CtaLogApi {
        @POST("v1.0/privacy/authorize-record/upload")
        Call<CoreResponse<Object>> uploadCtaLog(@Body RemoteCtaLogBean.Request request);
    }

    public LiveData<CoreResponse<Object>> uploadCtaLog(RemoteCtaLogBean.Request request) {
        MutableLiveData<CoreResponse<Object>> result = new MutableLiveData<>();
        BaseCommonRepository.providerApi(CtaLogApi.class).uploadCtaLog(request).enqueue(new Callback<CoreResponse<Object>>() {
            @Override
            public void onResponse(Call<CoreResponse<Object>> call, Response<CoreResponse<Object>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    result.postValue(response.body());
                } else {
                    result.postValue(CoreResponse.error(response.code(), response.message(), null));
                }
            }

            @Override
            public void onFailure(Call<CoreResponse<Object>> call, Throwable t) {
                result.postValue(CoreResponse.error(0, t.getMessage(), null));
            }
        });
        return result;
    }
}
