package com.jalrovik.upward;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.adapter.CallAdapterFactories;
import com.jalrovik.resource.Resource;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.usercenter.ac.upward.api.UpwardApi;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.request.HalfOneKeyLoginBean;
import com.platform.usercenter.data.request.OneKeyCheckMobileBean;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.platform.usercenter.data.request.OneKeyLoginBean;
import com.platform.usercenter.data.request.OnekeyRegisterAndLoginBean;
import com.platform.usercenter.data.request.OnkeyQueryOperatorInfoBean;

import javax.inject.Inject;

/**
 * Upward-SMS (one-key) requests of UpwardProvider. Each answer comes as a resource whose data is the
 * server result on success and the server's error payload, when it sent one, on error.
 */
public class UpwardRepository {

    private UpwardApi api;

    @Inject
    public UpwardRepository() {
    }

    public LiveData<Resource<Object>> oneKeyCheckRandCode(String randCode, String countryCallingCode, String business) {
        return fromCoreAndError(api().oneKeyCheckRandCode(
                new OneKeyCheckRandCodeBean.Request(randCode, countryCallingCode, business)));
    }

    public LiveData<Resource<Object>> oneKeyLogin(String userName, String password, String processToken,
            String birthday, String country) {
        return fromCoreAndError(api().oneKeyLogin(
                new OneKeyLoginBean.Request(password, processToken, birthday, country)));
    }

    public LiveData<Resource<Object>> oneKeyRegisterAndLogin(String userName, String processToken, String birthday,
            String country, String password) {
        return fromCoreAndError(api().oneKeyRegisterAndLogin(
                new OnekeyRegisterAndLoginBean.Request(processToken, birthday, country, password)));
    }

    public LiveData<Resource<Object>> halfOneKeyLogin(String userName, String processToken, String birthday,
            String country) {
        return fromCoreAndError(api().halfOneKeyLogin(
                new HalfOneKeyLoginBean.Request(processToken, birthday, country)));
    }

    public LiveData<Resource<Object>> oneKeyCheckMobile(String processToken, String countryCode) {
        return fromCoreAndError(api().oneKeyCheckMobile(new OneKeyCheckMobileBean.Request(processToken, countryCode)));
    }

    public LiveData<Resource<Object>> oneKeyQueryOperatorInfo(String imsis, String countryCode, String business,
            String opType) {
        return fromCore(api().oneKeyQueryOperatorInfo(
                new OnkeyQueryOperatorInfoBean.Request(imsis, countryCode, business, opType)));
    }

    private synchronized UpwardApi api() {
        if (api == null) {
            api = UCNetworkManager.getInstance().getRetrofit().newBuilder()
                    .addCallAdapterFactory(CallAdapterFactories.create()).build().create(UpwardApi.class);
        }
        return api;
    }

    private static <T> LiveData<Resource<Object>> fromCore(LiveData<ApiResponse<CoreResponse<T>>> source) {
        return Transformations.map(source, response -> {
            if (!response.isSuccessful() || response.getBody() == null) {
                return Resource.error(response.getCode(), response.getErrorMessage());
            }
            CoreResponse<T> body = response.getBody();
            if (body.isSuccess()) {
                return Resource.success(body.getData());
            }
            if (body.getError() != null) {
                return Resource.error(body.getError().getCode(), body.getError().getMessage());
            }
            return Resource.error(body.getCode(), body.getMessage());
        });
    }

    private static <T, E> LiveData<Resource<Object>> fromCoreAndError(
            LiveData<ApiResponse<CoreResponseAndError<T, E>>> source) {
        return Transformations.map(source, response -> {
            if (!response.isSuccessful() || response.getBody() == null) {
                return Resource.error(response.getCode(), response.getErrorMessage());
            }
            CoreResponseAndError<T, E> body = response.getBody();
            if (body.isSuccess()) {
                return Resource.success(body.getData());
            }
            CoreResponseAndError.ErrorResp<E> error = body.getError();
            if (error == null) {
                return Resource.error(body.getCode(), body.getMessage());
            }
            return Resource.error(error.code, error.message, error.getErrorData());
        });
    }
}
