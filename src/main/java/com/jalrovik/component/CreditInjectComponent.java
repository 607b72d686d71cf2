package com.jalrovik.component;

import com.platform.usercenter.credits.ui.vm.CreditViewModelModule;
import com.platform.usercenter.vip.core.VipViewModelModule;

import dagger.Component;
import dagger.android.AndroidInjectionModule;

/**
 * The credits and member centre screens' injector: fills {@link ComponentHolder}.
 */
@Component(modules = {AndroidInjectionModule.class, CreditUiModule.class, CreditViewModelModule.class,
        VipViewModelModule.class})
public interface CreditInjectComponent {

    void inject(ComponentHolder holder);
}
