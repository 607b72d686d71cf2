package com.jalrovik.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.jalrovik.account2.AccountTask;
import com.jalrovik.settings.AccountAppSettingsRepository;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.userinfo.api.bean.AcSettingConfigResponse;

import java.util.ArrayList;

/**
 * Remote entries of the account settings page.
 */
public final class AccountAppSettingViewModel extends ViewModel {

    public final AccountAppSettingsRepository repository = new AccountAppSettingsRepository();

    /**
     * Each call starts a new request. The list is empty, never null, when the request fails.
     */
    public final LiveData<Resource<ArrayList<AcSettingConfigResponse>>> getRemoteSettingConfig(AcSourceInfo sourceInfo) {
        LiveData<ArrayList<AcSettingConfigResponse>> configs = new AccountTask(repository, sourceInfo, 3).getLiveData();
        return Transformations.map(configs, Resource::success);
    }
}
