/*
 * Loads account feature entries in two ways: the local list comes from a runnable on the app's
 * work executor, and the remote list comes from a ComputableLiveData whose result is also kept in
 * remoteFeatures. updateFeatureSupport sends a switch change to the remote repository, then looks
 * in that kept list and publishes the matching entry through updatedFeature. Because of this, an
 * entry is reported only after some remote fetch has completed.
 */
package com.jalrovik.feature;

import android.app.Application;
import android.text.TextUtils;

import com.jalrovik.dispatch3.SwitchRunnable;
import com.jalrovik.executor.AppExecutors;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.repository.AccountFeatureManageRepository;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.settings.entity.AccountFeatureEntity;

import java.util.List;

public final class FeatureManageViewModel extends AndroidViewModel {
    /**
     * Local repository; getLocalFeatures hands it to the runnable it schedules.
     */
    public final AccountFeatureManageRepository accountState;
    public final com.platform.account.settings.repo.AccountFeatureManageRepository remoteRepository =
            new com.platform.account.settings.repo.AccountFeatureManageRepository();
    /**
     * Written only by updateFeatureSupport and exposed read-only through getUpdatedFeature.
     */
    public final MutableLiveData<Resource<AccountFeatureEntity>> updatedFeature = new MutableLiveData<>();
    /**
     * The last remote list, kept so that a switch change can be reported with its entry.
     */
    public volatile List<AccountFeatureEntity> remoteFeatures;

    public FeatureManageViewModel(Application application) {
        super(application);
        this.accountState = new AccountFeatureManageRepository();
    }

    public final MutableLiveData getLocalFeatures() {
        Logger2.infoWithTag("AccountFeatureManageViewModel", "getLocalFeatures");
        AccountFeatureManageRepository repository = this.accountState;
        MutableLiveData liveData = new MutableLiveData<>();
        // The runnable gets both the repository and the LiveData, and the work runs on the
        // executor, so the caller receives the LiveData before any value may be set on it.
        AppExecutors.Holder.executors.workExecutor.execute(new SwitchRunnable(18, repository, liveData));
        return liveData;
    }

    /**
     * Receives the entry whose switch was last changed, with its new state.
     */
    public final LiveData<Resource<AccountFeatureEntity>> getUpdatedFeature() {
        return updatedFeature;
    }

    /**
     * Each call starts a new request; a logged-out user or a failed request gives an empty list.
     */
    public final LiveData<Resource<List<AccountFeatureEntity>>> getRemoteFeatures(AcSourceInfo sourceInfo) {
        Logger2.infoWithTag("AccountFeatureManageViewModel", "getRemoteFeatures");
        // Each call builds a new ComputableLiveData, which runs compute on a background executor
        // once it has an active observer, so every call issues its own fetch.
        return new ComputableLiveData<Resource<List<AccountFeatureEntity>>>() {
            @Override
            protected Resource<List<AccountFeatureEntity>> compute() {
                List<AccountFeatureEntity> features = remoteRepository.getRemoteFeatures(sourceInfo);
                // This write happens on the background thread; the field is volatile so that
                // updateFeatureSupport sees the latest list.
                remoteFeatures = features;
                // Whatever the repository returns is wrapped as success; this method has no error
                // branch.
                return Resource.success(features);
            }
        }.getLiveData();
    }

    public final void updateFeatureSupport(String key, boolean isSupport) {
        // The remote update is sent first, so it still happens when no list is cached or the key
        // is absent.
        remoteRepository.updateFeatureSupport(key, isSupport);
        List<AccountFeatureEntity> features = remoteFeatures;
        if (features == null) {
            return;
        }
        // Only the first entry whose key matches is changed; TextUtils.equals also treats two null
        // keys as equal.
        for (AccountFeatureEntity entity : features) {
            if (TextUtils.equals(key, entity.getKey())) {
                entity.setChecked(isSupport);
                // MutableLiveData.setValue must run on the main thread, so this method must be
                // called from it.
                updatedFeature.setValue(Resource.success(entity));
                return;
            }
        }
    }
}
