package com.jalrovik.app;

import com.platform.usercenter.provider.AccountProvider;
import com.platform.usercenter.viewmodel.AccountViewModelModule;

import dagger.Subcomponent;

@Subcomponent(modules = {AccountViewModelModule.class, AccountProviderModule.class})
public interface AccountProviderComponent {

    void inject(AccountProvider provider);

    @Subcomponent.Factory
    interface Factory {
        AccountProviderComponent create();
    }
}
