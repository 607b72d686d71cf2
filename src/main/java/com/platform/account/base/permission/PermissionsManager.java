package com.platform.account.base.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

/**
 * Runtime permission checks, and requests that only go to the system for permissions that are
 * not granted yet. Requests are carried out by AcPermissionsManager.
 */
public final class PermissionsManager {
    private static volatile PermissionsManager sInstance;

    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        if (sInstance == null) {
            synchronized (PermissionsManager.class) {
                if (sInstance == null) {
                    sInstance = new PermissionsManager();
                }
            }
        }
        return sInstance;
    }

    /** True when permission is granted to the app. */
    public boolean hasPermission(Context context, String permission) {
        return context != null && !TextUtils.isEmpty(permission)
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** True when permission is granted to the app. */
    public boolean checkPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /**
     * Calls action.onGranted at once when every permission is already granted; otherwise asks
     * the user for the missing ones and reports the answer to action.
     */
    public void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                       PermissionsResultAction action) {
        if (activity == null || permissions == null || action == null) {
            return;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            action.onGranted();
            return;
        }
        if (!(activity instanceof FragmentActivity)) {
            action.onDenied(permissions[0]);
            return;
        }
        AcPermissionsManager.getInstance().requestPermissions(activity, permissions,
                new PermissionCallback((FragmentActivity) activity) {
                    @Override
                    public void onAllPermissionsGranted() {
                        action.onGranted();
                    }

                    @Override
                    public void onPermissionDenied(String permission) {
                        action.onDenied(permission);
                    }
                });
    }
}
