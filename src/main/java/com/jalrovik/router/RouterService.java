package com.jalrovik.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Routing service: builds postcards for route paths and resolves provider services through
 * ARouter.
 */
public final class RouterService {

    private static final RouterService INSTANCE = new RouterService();

    private RouterService() {
    }

    public static RouterService getInstance() {
        return INSTANCE;
    }

    /** The underlying ARouter instance. */
    public static ARouter getRouter() {
        return ARouter.getInstance();
    }

    public Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    public Postcard getPostcard(String path) {
        return build(path);
    }

    public Postcard buildPostcard(String path) {
        return build(path);
    }

    /** Resolves the provider registered for the given service interface. */
    public <T> T navigation(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    public <T> T getService(Class<? extends T> service) {
        return navigation(service);
    }

    public <T> T getProvider(Class<? extends T> service) {
        return navigation(service);
    }
}
