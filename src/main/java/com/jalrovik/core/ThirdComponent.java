package com.jalrovik.core;

import com.jalrovik.inject.ThirdInjector;
import com.platform.usercenter.viewmodel.ThirdViewModelModule;

import dagger.Subcomponent;
import dagger.android.AndroidInjectionModule;

/**
 * The third-party login screens' injector: fills {@link ThirdInjector}.
 */
@Subcomponent(modules = {AndroidInjectionModule.class, ThirdUiModule.class, ThirdViewModelModule.class})
public interface ThirdComponent {

    void inject(ThirdInjector holder);

    @Subcomponent.Factory
    interface Factory {
        ThirdComponent create();
    }
}
