package com.jalrovik.event;

import com.jalrovik.app.RouterProvidersModule;
import com.platform.usercenter.boot.viewmodel.BootViewModelModule;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModelModule;
import com.platform.usercenter.viewmodel.AccountViewModelModule;
import com.platform.usercenter.viewmodel.LoginPanelViewModelModule;

import dagger.Component;
import dagger.android.AndroidInjectionModule;

import javax.inject.Singleton;

/**
 * The account screens' injector: fills {@link EventRegistry} with the screens' dagger-android
 * injectors, whose view model factory makes the login view models.
 */
@Singleton
@Component(modules = {AndroidInjectionModule.class, AccountUiModule.class, AccountViewModelModule.class,
        BootViewModelModule.class, RouterProvidersModule.class, LoginPanelViewModelModule.class,
        ThirdLoginViewModelModule.class})
public interface EventRegistryComponent {

    void inject(EventRegistry holder);
}
