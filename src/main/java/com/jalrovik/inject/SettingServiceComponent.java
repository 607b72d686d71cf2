package com.jalrovik.inject;

import com.platform.usercenter.service.UserInfoService;
import com.platform.usercenter.viewmodel.UserInfoViewModelModule;

import dagger.Subcomponent;

/**
 * The settings services' injector: fills {@link UserInfoService} with the user-info repository.
 */
@Subcomponent(modules = UserInfoViewModelModule.class)
public interface SettingServiceComponent {

    void inject(UserInfoService service);

    @Subcomponent.Factory
    interface Factory {
        SettingServiceComponent create();
    }
}
