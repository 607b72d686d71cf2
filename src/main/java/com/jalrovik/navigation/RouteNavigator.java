package com.jalrovik.navigation;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Resolves a route path through ARouter and returns what it navigates to: the provider or
 * service registered under the path (or null when nothing is registered there).
 */
public final class RouteNavigator {

    private RouteNavigator() {
    }

    /** The object ARouter resolves for the path, e.g. a service registered under it. */
    public static Object navigate(String path) {
        return ARouter.getInstance().build(path).navigation();
    }

    /** Same as {@link #navigate(String)}; used for module providers. */
    public static Object navigateByPath(String path) {
        return navigate(path);
    }
}
