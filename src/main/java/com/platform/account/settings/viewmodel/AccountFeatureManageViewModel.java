/*
 * Connects the feature management screen to AccountFeatureManageRepository. Local and remote
 * feature lists come back as LiveData, and switch changes are written through to preferences.
 */
package com.platform.account.settings.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.platform.account.base.data.AcSourceInfo;
import androidx.lifecycle.ComputableLiveData;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.settings.entity.AccountFeatureEntity;
import com.platform.account.settings.repo.AccountFeatureManageRepository;

import java.util.List;

public class AccountFeatureManageViewModel extends AndroidViewModel {
    private static final String TAG = "AccountFeatureManageViewModel";
    private final AccountFeatureManageRepository mRepository;

    public AccountFeatureManageViewModel(@NonNull Application application) {
        super(application);
        mRepository = new AccountFeatureManageRepository();
    }

    /**
     * The repository already loads local features on a background thread, so its LiveData is
     * returned as is.
     */
    public LiveData<List<AccountFeatureEntity>> getLocalFeatures() {
        AccountLogUtil.i(TAG, "getLocalFeatures");
        return mRepository.getLocalFeatures();
    }

    public LiveData<List<AccountFeatureEntity>> getRemoteFeatures(final AcSourceInfo acSourceInfo) {
        AccountLogUtil.i(TAG, "getRemoteFeatures");
        // Wrapped in ComputableLiveData because the repository call blocks on the network, and
        // this runs it on a background executor.
        return new ComputableLiveData<List<AccountFeatureEntity>>() {
            @Override
            protected List<AccountFeatureEntity> compute() {
                return mRepository.getRemoteFeatures(acSourceInfo);
            }
        }.getLiveData();
    }

    /**
     * The key must be the same one the entity carried, such as "scanStatus" or a service mark. The
     * write happens on the caller's thread.
     */
    public void updateFeatureSupport(String spfKey, boolean isSupport) {
        mRepository.updateFeatureSupport(spfKey, isSupport);
    }

}
