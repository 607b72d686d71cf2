/*
 * A thin ViewModel that passes settings info, the notification list and settings updates through
 * to SettingsRepository; its private constructor means instances come only from the nested
 * Factory.
 */
package com.platform.usercenter.vip.ui.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.vip.net.entity.mine.MineNotificationEntity;
import com.platform.usercenter.vip.net.entity.mine.SettingsInfoResult;
import com.platform.usercenter.vip.repository.SettingsRepository;

import java.util.List;

public class VipSettingsViewModel extends ViewModel {

    private final SettingsRepository repository;

    private VipSettingsViewModel(SettingsRepository repository) {
        this.repository = repository;
    }

    public LiveData<Resource<CoreResponse<SettingsInfoResult>>> getSettingsInfo() {
        return repository.getSettingsInfo();
    }

    /**
     * forceRefresh is passed unchanged to the repository.
     */
    public LiveData<Resource<List<MineNotificationEntity>>> getNotificationList(boolean forceRefresh) {
        return repository.getNotificationList(forceRefresh);
    }

    public LiveData<CoreResponse<Object>> updateSettings(String param) {
        return repository.updateSettings(param);
    }

    /**
     * Each Factory instance creates one SettingsRepository and shares it with every ViewModel it
     * creates. create ignores modelClass and always builds a VipSettingsViewModel, so asking for
     * another class fails at the caller's cast.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {

        private final SettingsRepository repository = new SettingsRepository();

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new VipSettingsViewModel(repository);
        }
    }
}
