package com.jalrovik.diff;

import com.platform.usercenter.viewmodel.ApkViewModelModule;

import dagger.Component;
import dagger.android.AndroidInjectionModule;

/**
 * The apk (logout and disabled-account) screens' injector: fills {@link ApkInjectManager}.
 */
@Component(modules = {AndroidInjectionModule.class, ApkUiModule.class, ApkViewModelModule.class})
public interface ApkInjectComponent {

    void inject(ApkInjectManager holder);
}
