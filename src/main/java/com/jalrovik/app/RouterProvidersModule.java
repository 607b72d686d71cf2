package com.jalrovik.app;

import com.jalrovik.router.RouterService;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.components.provider.IAccountProvider;

import dagger.Module;
import dagger.Provides;

/**
 * Router and the routed providers that screens take by injection.
 */
@Module
public final class RouterProvidersModule {

    private RouterProvidersModule() {
    }

    @Provides
    static RouterService provideRouterService() {
        return RouterService.getInstance();
    }

    @Provides
    static IAccountProvider provideAccountProvider(RouterService router) {
        return router.navigation(IAccountProvider.class);
    }

    @Provides
    static IDiffProvider provideDiffProvider(RouterService router) {
        return router.navigation(IDiffProvider.class);
    }
}
