package com.jalrovik.component;

import com.platform.usercenter.credits.ui.vm.CreditViewModelModule;

import dagger.Component;
import dagger.android.AndroidInjectionModule;

/**
 * The credits screens' injector: fills {@link ComponentHolder}.
 */
@Component(modules = {AndroidInjectionModule.class, CreditUiModule.class, CreditViewModelModule.class})
public interface CreditInjectComponent {

    void inject(ComponentHolder holder);
}
