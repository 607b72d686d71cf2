package com.jalrovik.common;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.log.Logger2;

/**
 * Small helpers shared by the token refresh and settings code: error logging of caught
 * exceptions, message building and lookup of module providers by route path.
 */
public final class CommonHelper {
    private static final String TAG = "CommonHelper";

    private CommonHelper() {
    }

    /**
     * Appends the exception message to the prepared message and logs it as an error under the tag.
     */
    public static void logException(Throwable e, StringBuilder message, String tag) {
        LogHelper.logError(e, message, tag);
    }

    /**
     * Same as {@link #logException(Throwable, StringBuilder, String)}.
     */
    public static void logError(Throwable e, StringBuilder message, String tag) {
        LogHelper.logError(e, message, tag);
    }

    /**
     * Starts a message with two parts, so the caller can append more before calling toString().
     */
    public static StringBuilder concatTwo(String first, String second) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(second);
        return builder;
    }

    /**
     * Resolves the provider registered under the route path through ARouter.
     *
     * @return the provider, or null when no module serves the path
     */
    public static Object findService(String path) {
        try {
            return ARouter.getInstance().build(path).navigation();
        } catch (Exception e) {
            Logger2.error(TAG, "findService " + path + " fail: " + e.getMessage());
            return null;
        }
    }

    /**
     * Same as {@link #findService(String)}.
     */
    public static Object navigation(String path) {
        return findService(path);
    }

    /**
     * Same as {@link #findService(String)}.
     */
    public static Object navigateByPath(String path) {
        return findService(path);
    }
}
