package com.platform.account.base.permission;

/**
 * Outcome of PermissionsManager.requestPermissionsIfNecessaryForResult: onGranted once every
 * requested permission is granted, or onDenied with the first permission the user refused.
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
