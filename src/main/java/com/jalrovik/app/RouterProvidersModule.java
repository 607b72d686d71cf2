package com.jalrovik.app;

import com.alibaba.android.arouter.launcher.ARouter;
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
    static ARouter provideRouterService() {
        return ARouter.getInstance();
    }

    @Provides
    static IAccountProvider provideAccountProvider(ARouter router) {
        return router.navigation(IAccountProvider.class);
    }

    @Provides
    static IDiffProvider provideDiffProvider(ARouter router) {
        return router.navigation(IDiffProvider.class);
    }
}
