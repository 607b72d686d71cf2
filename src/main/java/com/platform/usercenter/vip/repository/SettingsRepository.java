package com.platform.usercenter.vip.repository;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.jalrovik.resource.NetworkResource;
import com.jalrovik.resource.Resource;
import com.platform.account.net.netrequest.uc.ApiResponse;
import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.vip.net.entity.mine.MineNotificationEntity;
import com.platform.usercenter.vip.net.entity.mine.SettingsInfoResult;
import com.platform.usercenter.vip.net.params.PushSwitchParam;

import java.util.List;

/**
 * Data of the member centre's settings pages: the settings rows, the push categories with their
 * switches, and saving a switch change.
 */
public class SettingsRepository extends ApiDataRepository {

    /** Push categories of the last successful load, reused when no refresh is asked for. */
    private volatile List<MineNotificationEntity> notificationCache;

    public LiveData<Resource<CoreResponse<SettingsInfoResult>>> getSettingsInfo() {
        return new NetworkResource<CoreResponse<SettingsInfoResult>>() {
            @NonNull
            @Override
            protected LiveData<ApiResponse<CoreResponse<SettingsInfoResult>>> createCall() {
                return apiService.getSettingsInfo(new BaseParam());
            }
        }.asLiveData();
    }

    /**
     * The push categories; without {@code forceRefresh} the list of the last successful load is
     * given again when there is one.
     */
    public LiveData<Resource<List<MineNotificationEntity>>> getNotificationList(boolean forceRefresh) {
        List<MineNotificationEntity> cache = notificationCache;
        if (!forceRefresh && cache != null) {
            MutableLiveData<Resource<List<MineNotificationEntity>>> cached = new MutableLiveData<>();
            cached.setValue(Resource.success(cache));
            return cached;
        }
        LiveData<Resource<CoreResponse<List<MineNotificationEntity>>>> source =
                new NetworkResource<CoreResponse<List<MineNotificationEntity>>>() {
                    @NonNull
                    @Override
                    protected LiveData<ApiResponse<CoreResponse<List<MineNotificationEntity>>>> createCall() {
                        return apiService.getAppPushConfigs(new BaseParam());
                    }
                }.asLiveData();
        return Transformations.map(source, resource -> {
            Resource<List<MineNotificationEntity>> result = unwrap(resource);
            if (Resource.isSuccess(result.status) && result.data != null) {
                notificationCache = result.data;
            }
            return result;
        });
    }

    /** Saves the push switches given as the JSON the push settings page builds. */
    public LiveData<CoreResponse<Object>> updateSettings(String param) {
        LiveData<ApiResponse<CoreResponse<Object>>> call = apiService.changePushSwitchState(new PushSwitchParam(param));
        return Transformations.map(call, response -> {
            if (response != null && response.isSuccessful() && response.getBody() != null) {
                return response.getBody();
            }
            int code = response == null ? Resource.CODE_FAIL : response.getCode();
            String message = response == null ? null : response.getErrorMessage();
            return CoreResponse.error(code, message, null);
        });
    }
}
