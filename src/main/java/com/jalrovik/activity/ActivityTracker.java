/*
 * Keeps a stack of weak references to activities, driven by lifecycle callbacks: each created
 * activity is pushed, and on destruction the newest entry whose live activity has the same simple
 * class name is removed. Only the created and destroyed callbacks do anything, and both lock on
 * the enclosing tracker instance before touching the stack.
 */
package com.jalrovik.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Stack;

public final class ActivityTracker {

    /**
     * Weak references let finished activities be garbage-collected; entries whose referent has
     * been cleared stay in the stack and are simply skipped when searching.
     */
    public final Stack<WeakReference<Activity>> activityStack = new Stack<>();
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            ActivityTracker tracker = ActivityTracker.this;
            // Locking on the outer tracker rather than the anonymous callback object makes this
            // share one monitor with onActivityDestroyed.
            synchronized (tracker) {
                if (activity != null) {
                    tracker.activityStack.push(new WeakReference<>(activity));
                }
            }
        }

        @Override
        public final void onActivityStarted(Activity activity) {

        }

        @Override
        public final void onActivityResumed(Activity activity) {

        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public final void onActivityPaused(Activity activity) {

        }

        @Override
        public final void onActivityStopped(Activity activity) {

        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            ActivityTracker tracker = ActivityTracker.this;
            synchronized (tracker) {
                if (activity != null) {
                    // Drop the most recent entry whose class has the same simple name.
                    for (int i = tracker.activityStack.size() - 1; i >= 0; i--) {
                        // An exception while checking one entry is ignored, and the scan moves on
                        // to the next lower index.
                        try {
                            WeakReference<Activity> weakReference = tracker.activityStack.get(i);
                            if (weakReference != null) {
                                Activity stackedActivity = weakReference.get();
                                // Matching is by simple class name, not identity: with A(1), B,
                                // A(2) stacked bottom to top, destroying A(1) removes A(2), the
                                // topmost match.
                                if (stackedActivity != null && stackedActivity.getClass().getSimpleName().equals(activity.getClass().getSimpleName())) {
                                    tracker.activityStack.remove(i);
                                    // Returning on the first match removes at most one entry per
                                    // destruction.
                                    return;
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    };
}
