/*
 * Lifecycle callbacks that reapply system UI flags to activities after each creation and after
 * each resume. The activity given at construction gets exactly the light-status-bar and
 * hide-navigation flags, which replace whatever was there. Every other activity only has the
 * immersive flags added through BootGuideUtils.setImmersiveFlags. The instance keeps the
 * application so that it can unregister itself once that activity is destroyed.
 */
package com.jalrovik.accountflow;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * 沉浸式状态栏
 */
public final class ImmersiveActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    public final Application application;
    public final Activity activity;

    public ImmersiveActivityCallbacks(Activity activity, Application application) {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Post-create runs after the activity's own onCreate, so these flags override any that the
     * activity set while building its layout.
     */
    @Override
    public final void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
        Window window = activity.getWindow();
        if (window != null) {
            if (this.activity == activity) {
                View decorView = window.getDecorView();
                // The comparison tests equality, not containment, so any extra flag on the decor
                // view triggers a rewrite that drops it.
                if (decorView.getSystemUiVisibility() != (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) {
                    decorView.setSystemUiVisibility((View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
                }
            } else {
                BootGuideUtils.setImmersiveFlags(window);
            }
        }
    }

    /**
     * The same work repeats after every resume and restores flags cleared since creation; the
     * system clears hide-navigation when the user interacts with the screen.
     */
    @Override
    public final void onActivityPostResumed(Activity activity) {
        Window window = activity.getWindow();
        if (window != null) {
            if (this.activity == activity) {
                View decorView = window.getDecorView();
                if (decorView.getSystemUiVisibility() != (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)) {
                    decorView.setSystemUiVisibility((View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
                }
            } else {
                BootGuideUtils.setImmersiveFlags(window);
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
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        // The identity check keeps the callbacks registered while other activities are destroyed;
        // after unregistering, no activity gets flags from this instance.
        if (this.activity == activity) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
    }

}
