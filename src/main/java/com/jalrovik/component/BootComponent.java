package com.jalrovik.component;

import com.jalrovik.inject.BootInjector;
import com.platform.usercenter.boot.viewmodel.BootViewModelModule;
import com.platform.usercenter.viewmodel.AccountViewModelModule;

import javax.inject.Singleton;

import dagger.Subcomponent;
import dagger.android.AndroidInjectionModule;

/**
 * The boot login screen's injector: fills {@link BootInjector}; its view models are the login
 * ones that the boot pages share.
 */
@Singleton
@Subcomponent(modules = {AndroidInjectionModule.class, BootUiModule.class, AccountViewModelModule.class,
        BootViewModelModule.class})
public interface BootComponent {

    void inject(BootInjector holder);

    @Subcomponent.Factory
    interface Factory {
        BootComponent create();
    }
}
