/*
 * Fetches the app settings configuration from the server with a blocking call and flattens the
 * grouped response into one list. The Retrofit API proxy is built once in the constructor, and
 * each fetch reuses it.
 */
package com.platform.account.settings.repo;

import androidx.annotation.WorkerThread;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.settings.entity.AccountSettingInfoEntity;
import com.platform.account.support.net.UCNetworkManager;
import com.platform.account.support.net.bean.AcApiResponse;
import com.platform.account.userinfo.api.DiffAccountApi;
import com.platform.account.userinfo.data.request.SettingConfigParam;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AccountAppSettingsRepository {

    private static final String TAG = "AccountAppSettingsRepository";

    private final DiffAccountApi mAccountApi;

    /**
     * Creates the API proxy from the shared network manager's Retrofit instance.
     */
    public AccountAppSettingsRepository() {
        mAccountApi = UCNetworkManager.getInstance().getRetrofit().create(DiffAccountApi.class);
    }

    /**
     * Runs only off the main thread, because retrofitCallSync blocks until the response arrives.
     * The caller's package is passed along with the call.
     */
    @WorkerThread
    public List<AccountSettingInfoEntity> getRemoteSettingConfig(String reqPkg) {
        Call<AcApiResponse<List<List<AccountSettingInfoEntity>>>> call = mAccountApi.getSettingConfig(new SettingConfigParam());
        AcApiResponse<List<List<AccountSettingInfoEntity>>> apiResp = UCNetworkManager.getInstance().retrofitCallSync(call, reqPkg);
        AccountLogUtil.i(TAG, "getRemoteSettingConfig " + JsonUtil.toJson(apiResp));
        List<AccountSettingInfoEntity> settingInfoEntities = new ArrayList<>();
        // A failed response or null or empty data gives an empty list, never null.
        if (apiResp.isSuccess()) {
            List<List<AccountSettingInfoEntity>> data = apiResp.data;
            if (!CollectionUtils.isNullOrEmpty(data)) {
                for (List<AccountSettingInfoEntity> subItems : data) {
                    // Groups are joined in order, so data [[a, b], [c]] becomes [a, b, c].
                    settingInfoEntities.addAll(subItems);
                }
            }
        }
        return settingInfoEntities;
    }


}
