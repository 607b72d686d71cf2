package com.jalrovik.kq;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the app's activities once {@link #register(Application)} has been called: the one that
 * is resumed now, and the most recent one that was created or resumed and is not destroyed yet
 * (the top of the app's activity stack, also while a new activity is still being created).
 */
public final class ActivityTracker {

    private static final List<WeakReference<Activity>> STACK = new ArrayList<>();
    private static WeakReference<Activity> sResumed;
    private static boolean sRegistered;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    moveToTop(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    synchronized (STACK) {
                        sResumed = new WeakReference<>(activity);
                    }
                    moveToTop(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    synchronized (STACK) {
                        if (sResumed != null && sResumed.get() == activity) {
                            sResumed = null;
                        }
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    synchronized (STACK) {
                        remove(activity);
                        if (sResumed != null && sResumed.get() == activity) {
                            sResumed = null;
                        }
                    }
                }
            };

    private ActivityTracker() {
    }

    /**
     * Starts tracking the activities of the application; later calls do nothing.
     */
    public static void register(Application application) {
        synchronized (STACK) {
            if (sRegistered || application == null) {
                return;
            }
            sRegistered = true;
        }
        application.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    /**
     * @return the activity that is resumed now; null when none is (the app is in the background or
     * between two activities)
     */
    public static Activity getCurrentActivity() {
        synchronized (STACK) {
            return sResumed == null ? null : sResumed.get();
        }
    }

    /**
     * @return the most recent activity that was created or resumed and is not destroyed; null when
     * there is none
     */
    public static Activity getPreviousActivity() {
        synchronized (STACK) {
            for (int i = STACK.size() - 1; i >= 0; i--) {
                Activity activity = STACK.get(i).get();
                if (activity != null) {
                    return activity;
                }
                STACK.remove(i);
            }
            return null;
        }
    }

    private static void moveToTop(Activity activity) {
        synchronized (STACK) {
            remove(activity);
            STACK.add(new WeakReference<>(activity));
        }
    }

    /** Removes the activity and every entry whose activity was collected. Caller holds the lock. */
    private static void remove(Activity activity) {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Activity tracked = STACK.get(i).get();
            if (tracked == null || tracked == activity) {
                STACK.remove(i);
            }
        }
    }
}
