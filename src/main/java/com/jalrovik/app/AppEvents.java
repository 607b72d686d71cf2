package com.jalrovik.app;

import com.platform.usercenter.provider.UserCenterAccountProvider;

/**
 * Fills the members of the user-center account provider; {@link #initialize()} builds the graph
 * once.
 */
public final class AppEvents {

    private static volatile AppEvents sInstance;

    private final AppEventsComponent component;

    private AppEvents() {
        component = DaggerAppEventsComponent.create();
    }

    public static void initialize() {
        if (sInstance == null) {
            synchronized (AppEvents.class) {
                if (sInstance == null) {
                    sInstance = new AppEvents();
                }
            }
        }
    }

    public static AppEvents getInstance() {
        initialize();
        return sInstance;
    }

    public void inject(UserCenterAccountProvider provider) {
        component.inject(provider);
    }
}
