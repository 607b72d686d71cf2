package com.jalrovik.diff;

import com.platform.usercenter.viewmodel.DiffViewModelModule;

import dagger.Component;
import dagger.android.AndroidInjectionModule;

/**
 * The diff-account screens' injector: fills {@link DiffInjectManager}.
 */
@Component(modules = {AndroidInjectionModule.class, DiffUiModule.class, DiffViewModelModule.class})
public interface DiffInjectComponent {

    void inject(DiffInjectManager holder);
}
