/*
 * Decides whether a request map can be launched. For host "gc" it first checks the GameCenter
 * version: below 2.0, canHandle refuses and shouldSkip defers to GcHostHandler. Every other case,
 * including "gc" at 2.0 or above, goes to a new DefaultLauncher.
 */
package com.fenrenia.oaps;

import android.content.Context;

import java.util.Map;

public class LaunchRouter implements LaunchChecker {

    @Override
    public boolean canHandle(Context context, Map<String, Object> requestMap) {
        OapsWrapper wrapper = OapsWrapper.wrapper(requestMap);
        String host = wrapper.getHost();
        // A version read as 1.9 returns false here without asking DefaultLauncher; a version of
        // 2.0 falls through to it.
        if ("gc".equals(host)) {
            float gcVersion = GameCenterVersionReader.getGameCenterVersion(context);
            if (gcVersion < 2.0f) {
                return false;
            }
        }
        return new DefaultLauncher().canHandle(context, requestMap);
    }

    @Override
    public boolean shouldSkip(Context context, Map<String, Object> requestMap) {
        OapsWrapper wrapper = OapsWrapper.wrapper(requestMap);
        String host = wrapper.getHost();
        if ("gc".equals(host)) {
            float gcVersion = GameCenterVersionReader.getGameCenterVersion(context);
            if (gcVersion < 2.0f) {
                // The old-version case is handed to GcHostHandler, and its result becomes the skip
                // decision.
                return GcHostHandler.handle(context, requestMap);
            }
        }
        return new DefaultLauncher().shouldSkip(context, requestMap);
    }
}
