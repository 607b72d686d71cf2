package com.jalrovik.inject;

import com.jalrovik.app.RouterProvidersModule;
import com.platform.usercenter.viewmodel.UserInfoViewModelModule;

import dagger.Component;
import dagger.android.AndroidInjectionModule;

/**
 * The user-info screens' injector: fills {@link AutoInjector}.
 */
@Component(modules = {AndroidInjectionModule.class, UserInfoUiModule.class, UserInfoViewModelModule.class,
        RouterProvidersModule.class})
public interface AutoInjectComponent {

    void inject(AutoInjector holder);
}
