package com.jalrovik.inject;

import com.platform.usercenter.viewmodel.CloudViewModelModule;

import dagger.Component;
import dagger.android.AndroidInjectionModule;

/**
 * The cloud guide screens' injector: fills {@link InjectManager}.
 */
@Component(modules = {AndroidInjectionModule.class, CloudUiModule.class, CloudViewModelModule.class})
public interface CloudInjectComponent {

    void inject(InjectManager holder);
}
