package com.fenrenia.oaps;

import android.content.Context;

import java.util.Map;

/**
 * Launcher for hosts without a compatibility path: the request is turned into an OAPS uri and
 * handed to the installed market, as an activity for canHandle and as a service for shouldSkip.
 */
public class DefaultLauncher implements LaunchChecker {

    @Override
    public boolean canHandle(Context context, Map<String, Object> map) {
        String uri = UriBuilder.buildUri(context, RequestDispatcher.wrapWithSecret(context, map));
        if (AppLauncher.isEmpty(uri)) {
            return false;
        }
        return AppLauncher.launchActivity(context, uri);
    }

    @Override
    public boolean shouldSkip(Context context, Map<String, Object> map) {
        String uri = UriBuilder.buildUri(context, RequestDispatcher.wrapWithSecret(context, map));
        if (AppLauncher.isEmpty(uri)) {
            return false;
        }
        return AppLauncher.launchService(context, uri);
    }
}
