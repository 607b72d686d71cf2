package com.jalrovik.session;

import android.content.Context;

/**
 * Holds the application context of the sign-in session that a page starts before it opens the
 * sign-in flow.
 */
public final class SessionManager {

    private static volatile SessionManager instance;

    private Context context;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
