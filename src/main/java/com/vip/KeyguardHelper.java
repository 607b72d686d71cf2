package com.vip;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.vip.utils.KeyguardUtil;
import com.heytap.vip.utils.KeyguardUtilClosure;
import com.jalrovik.log.Logger2;

/**
 * Asks the system to dismiss the keyguard (the user unlocks) for the activity behind a context.
 * The verdict comes from {@link KeyguardUtilClosure}: it is added to the activity's lifecycle, skips
 * the resume that follows its registration and, when the activity is resumed again after the
 * unlock screen, tells the callback whether the screen is still locked.
 */
public final class KeyguardHelper {

    private static final String TAG = "KeyguardHelper";

    private KeyguardHelper() {
    }

    public static boolean isKeyguardLocked(Context context) {
        return KeyguardChecker.isKeyguardLocked(context);
    }

    /**
     * When the screen is not locked the callback succeeds at once. When no lifecycle-aware activity
     * is behind the context, or the system cannot show the unlock screen for an app (below Android
     * 8.0), the callback fails at once.
     */
    public static void requestDismissKeyguard(Context context, KeyguardUtil.KeyguardDismissCallback callback) {
        if (!isKeyguardLocked(context)) {
            if (callback != null) {
                callback.onDismissSucceeded();
            }
            return;
        }
        Activity activity = findActivity(context);
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (!(activity instanceof LifecycleOwner) || keyguardManager == null
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger2.warn(TAG, "requestDismissKeyguard: cannot ask the system to unlock");
            if (callback != null) {
                callback.onDismissFailed();
            }
            return;
        }
        ((LifecycleOwner) activity).getLifecycle().addObserver(new KeyguardUtilClosure(callback));
        keyguardManager.requestDismissKeyguard(activity, null);
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
