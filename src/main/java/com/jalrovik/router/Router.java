package com.jalrovik.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Short-hand router: static helpers that build postcards and resolve providers through ARouter.
 */
public final class Router {

    private static final Router INSTANCE = new Router();

    private Router() {
    }

    public static Router getInstance() {
        return INSTANCE;
    }

    public static Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    /** Navigates to the route and returns what it resolves to (a provider instance for provider routes). */
    public static Object navigate(String path) {
        return build(path).navigation();
    }

    /** Resolves the provider registered for the given provider interface. */
    public static <T extends IProvider> T navigation(Class<? extends T> service) {
        return ARouter.getInstance().navigation(service);
    }
}
