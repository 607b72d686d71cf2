package com.jalrovik.app;

import com.platform.usercenter.provider.UserCenterAccountProvider;
import com.platform.usercenter.viewmodel.ApkViewModelModule;

import dagger.Component;

/**
 * The graph behind {@link AppEvents}: the logout service and the account storage.
 */
@Component(modules = ApkViewModelModule.class)
public interface AppEventsComponent {

    void inject(UserCenterAccountProvider provider);
}
