package com.jalrovik.netadapter;

import android.app.Application;
import android.content.Context;

/**
 * Hands the network layer the application it runs in.
 */
public final class AppContextProvider {

    /** Set by the account init provider when the network is set up. */
    public Application application;

    /** The application context, or null before the application has been set. */
    public Context getContext() {
        return application == null ? null : application.getApplicationContext();
    }
}
