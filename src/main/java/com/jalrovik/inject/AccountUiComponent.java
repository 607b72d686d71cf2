package com.jalrovik.inject;

import com.jalrovik.app.RouterProvidersModule;
import com.platform.usercenter.viewmodel.AccountViewModelModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjectionModule;

import javax.inject.Singleton;

/**
 * The account graph's component of the half-screen login page: fills {@link UiInjector} with the
 * page's injector, whose view model factory makes the login view models.
 */
@Singleton
@Subcomponent(modules = {AndroidInjectionModule.class, HalfLoginUiModule.class, AccountViewModelModule.class,
        RouterProvidersModule.class})
public interface AccountUiComponent {

    void inject(UiInjector holder);

    @Subcomponent.Factory
    interface Factory {
        AccountUiComponent create();
    }
}
