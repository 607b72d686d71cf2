package com.jalrovik.router;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Entry point for component routing: resolves module providers and builds route postcards
 * through ARouter. Every lookup is static; {@link #getInstance()} and {@link #instance()} exist
 * for callers that reach the router through an instance.
 */
public final class ComponentRouter {

    private static final ComponentRouter INSTANCE = new ComponentRouter();

    private ComponentRouter() {
    }

    public static ComponentRouter getInstance() {
        return INSTANCE;
    }

    public static ComponentRouter instance() {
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

    public static Postcard buildPostcard(String path) {
        return build(path);
    }

    public static Postcard getRoute(String path) {
        return build(path);
    }

    /** Postcard of an optional module provider; the path names the provider's route. */
    public static Postcard getOptionModuleProvider(String path) {
        return build(path);
    }

    public static Postcard getService(String path) {
        return build(path);
    }

    /** Resolves the provider registered for the given service interface. */
    public static <T> T navigation(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }

    public static <T> T getService(Class<? extends T> service) {
        return navigation(service);
    }

    public static <T> T getProvider(Class<? extends T> service) {
        return navigation(service);
    }

    public static <T> T createService(Class<? extends T> service) {
        return navigation(service);
    }

    public static <T> T get(Class<? extends T> service) {
        return navigation(service);
    }
}
