package com.jalrovik.theme;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Applies the app-wide theme overlay ({@link #themeResId}) to every activity as it is created, so
 * all screens share the common theme without each one setting it. The application registers
 * {@link #lifecycleCallbacks} once at start-up.
 */
public final class ThemeManager {

    /** Style applied on top of each activity's own theme; 0 applies nothing. */
    public static volatile int themeResId;

    public static final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    // From Android 10 on the theme is applied before the activity inflates its views.
                    applyTheme(activity);
                }

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        applyTheme(activity);
                    }
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }
            };

    private ThemeManager() {
    }

    private static void applyTheme(Activity activity) {
        int resId = themeResId;
        if (resId != 0) {
            activity.getTheme().applyStyle(resId, true);
        }
    }
}
