package com.jalrovik.router;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Entry point for component routing: resolves module providers and builds route postcards
 * through ARouter. Every lookup is static; {@link #getInstance()} exists
 * for callers that reach the router through an instance.
 */
public final class ComponentRouter {

    private static final ComponentRouter INSTANCE = new ComponentRouter();

    private ComponentRouter() {
    }

    public static ComponentRouter getInstance() {
        return INSTANCE;
    }

    /** Initialises ARouter for the application; call once from Application.onCreate. */
    public static void init(Application application) {
        ARouter.init(application);
    }

    /** Builds a postcard for the given route path. */
    public static Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    /** Resolves the provider registered for the given service interface. */
    public static <T> T navigation(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }
}
