/*
 * Implements IUpwardProvider as a no-op. Each of the six upward requests (token, info, status,
 * sign, pay and bind) ignores its arguments and returns
 * AbsentLiveData.of(EmptyResults.EMPTY_STRING), and init does nothing. Callers observing any of
 * these get only that placeholder and never a real response.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.jalrovik.results.EmptyResults;
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData;

public class EmptyUpwardProvider implements IUpwardProvider {

    @Override
    public LiveData<Resource<String>> requestUpwardToken(@NonNull String appId, @NonNull String appKey, @NonNull String pkgName, @NonNull String tokenId) {
        return AbsentLiveData.of(EmptyResults.EMPTY_STRING);
    }

    @Override
    public LiveData<Resource<String>> requestUpwardInfo(@NonNull String openId, @NonNull String pkgName, @NonNull String token) {
        return AbsentLiveData.of(EmptyResults.EMPTY_STRING);
    }

    @Override
    public LiveData<Resource<String>> requestUpwardStatus(@NonNull String pkgName, String openId) {
        return AbsentLiveData.of(EmptyResults.EMPTY_STRING);
    }

    @Override
    public LiveData<Resource<String>> requestUpwardSign(@NonNull String openid, @NonNull String pkgName, @NonNull String token, @NonNull String content) {
        return AbsentLiveData.of(EmptyResults.EMPTY_STRING);
    }

    @Override
    public LiveData<Resource<String>> requestUpwardPay(@NonNull String orderId, @NonNull String accountToken, @NonNull String thirdPkgName, @NonNull String thirdInfo, @NonNull String orderInfo) {
        return AbsentLiveData.of(EmptyResults.EMPTY_STRING);
    }

    @Override
    public LiveData<Resource<String>> requestUpwardBind(@NonNull String appId, @NonNull String openId, @NonNull String token, @NonNull String typeId, @NonNull String bindInfo) {
        return AbsentLiveData.of(EmptyResults.EMPTY_STRING);
    }


    @Override
    public void init(Context context) {

    }
}
