/*
 * Gives the UI the remote app settings configuration as LiveData. The blocking repository fetch
 * runs inside a ComputableLiveData, which keeps it off the main thread.
 */
package com.platform.account.settings.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.ComputableLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.settings.entity.AccountSettingInfoEntity;
import com.platform.account.settings.repo.AccountAppSettingsRepository;

import java.util.List;

public class AccountAppSettingsViewModel extends AndroidViewModel {
    private static final String TAG = "AccountAppSettingsViewModel";
    private final AccountAppSettingsRepository mRepository;

    public AccountAppSettingsViewModel(@NonNull Application application) {
        super(application);
        mRepository = new AccountAppSettingsRepository();
    }

    public LiveData<List<AccountSettingInfoEntity>> getRemoteSettingConfig(final String reqPkg) {
        AccountLogUtil.i(TAG, "getRemoteSettingConfig");
        // ComputableLiveData runs compute on a background executor once the LiveData becomes
        // active. Each call builds a new LiveData, so each call makes its own request.
        return new ComputableLiveData<List<AccountSettingInfoEntity>>() {
            @Override
            protected List<AccountSettingInfoEntity> compute() {
                return mRepository.getRemoteSettingConfig(reqPkg);
            }
        }.getLiveData();
    }

}
