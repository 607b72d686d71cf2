package com.platform.account.base.permission;

import androidx.fragment.app.FragmentActivity;

/**
 * A permission request callback with the two outcomes of {@link PermissionsResultAction}:
 * {@link #onGranted()} once every requested permission is granted, {@link #onDenied(String)} for
 * each permission the user refused. It is handed to {@link AcPermissionsManager} like any
 * {@link PermissionCallback}.
 */
public abstract class AcPermissionCallback extends PermissionCallback {

    public AcPermissionCallback(FragmentActivity activity) {
        super(activity);
    }

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    @Override
    public final void onAllPermissionsGranted() {
        onGranted();
    }

    @Override
    public final void onPermissionDenied(String permission) {
        onDenied(permission);
    }
}
