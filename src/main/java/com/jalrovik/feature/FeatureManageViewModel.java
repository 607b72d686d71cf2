/*
 * View model that owns one feature repository for its lifetime and answers feature requests with
 * LiveData handed to a background task.
 */
package com.jalrovik.feature;

import android.app.Application;

import com.jalrovik.dispatch3.SwitchRunnable;
import com.jalrovik.executor.AppExecutors;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.repository.AccountFeatureManageRepository;

public final class FeatureManageViewModel extends AndroidViewModel {
    public final AccountFeatureManageRepository accountState;

    public FeatureManageViewModel(Application application) {
        super(application);
        this.accountState = new AccountFeatureManageRepository();
    }

    public final MutableLiveData getLocalFeatures() {
        Logger2.infoWithTag("AccountFeatureManageViewModel", "getLocalFeatures");
        AccountFeatureManageRepository repository = this.accountState;
        MutableLiveData liveData = new MutableLiveData<>();
        // Each call creates a fresh LiveData, queues a new task holding it and the shared
        // repository on the work executor, and then returns at once without waiting.
        AppExecutors.Holder.executors.workExecutor.execute(new SwitchRunnable(18, repository, liveData));
        return liveData;
    }
}
