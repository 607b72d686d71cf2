package com.jalrovik.app;

import android.app.Application;
import android.content.Context;

import com.jalrovik.common.ContextHolder;

/**
 * Wraps the Application so it can be offered wherever a ContextHolder.ApplicationProvider is
 * expected.
 */
public final class AppHolder implements ContextHolder.ApplicationProvider, com.jalrovik.log3.LogDispatcher.DeviceIdSource {

    public final Application application;

    /** Application context of the last holder made; null until one is made. */
    public static Context appContext;

    public AppHolder(Application application) {
        this.application = application;
        appContext = application.getApplicationContext();
    }
}
