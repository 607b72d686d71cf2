package com.jalrovik.feature;

import android.app.Application;

import com.jalrovik.dispatch3.SwitchRunnable;
import com.jalrovik.executor3.ExecutorProvider;
import com.jalrovik.lifecycle.BaseAndroidViewModel;
import com.jalrovik.lifecycle.LiveDataHolder;
import com.jalrovik.log3.Logger2;
import com.jalrovik.repository.AccountFeatureManageRepository;

public final class FeatureManageViewModel extends BaseAndroidViewModel {
    public final AccountFeatureManageRepository accountState;

    public FeatureManageViewModel(Application application) {
        super(application);
        this.accountState = new AccountFeatureManageRepository();
    }

    /**
     * Returns an empty holder at once; the work executor fills it later, so callers must observe
     * it rather than read it right away.
     */
    public final LiveDataHolder getLocalFeatures() {
        Logger2.infoWithTag("AccountFeatureManageViewModel", "getLocalFeatures");
        AccountFeatureManageRepository repository = this.accountState;
        LiveDataHolder liveData = new LiveDataHolder<>();
        ((ExecutorProvider.Holder) null).executors.workExecutor.execute(new SwitchRunnable(18, repository, liveData));
        return liveData;
    }
}
