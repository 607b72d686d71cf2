package com.platform.account.support.help;

import android.app.Activity;

import com.jalrovik.dialog.PermissionDialogHelper;

/**
 * Tells the user that a permission was refused and offers to open the app's permission
 * settings. The dialog itself is PermissionDialogHelper's; this class maps its outcome onto
 * PermissionDeniedDialogCallback.
 */
public final class UcPermissionDialogHelper {

    private UcPermissionDialogHelper() {
    }

    /** Outcome of the permission denied dialog. */
    public interface PermissionDeniedDialogCallback {
        /** The user closed the dialog without going to settings. */
        void onCancle();

        /** The user went to the permission settings; by default this ends the request like a cancel. */
        default void gotoSettings() {
            onCancle();
        }
    }

    /**
     * Shows the dialog for deniedPermission. callback may be null; permissions the dialog has no
     * text for are reported as a cancel without a dialog.
     */
    public static void showPermissionDeniedDialog(Activity activity, PermissionDeniedDialogCallback callback,
                                                  String deniedPermission) {
        PermissionDialogHelper.showPermissionDeniedDialog(activity, callback == null ? null
                : new PermissionDialogHelper.Callback2() {
                    @Override
                    public void onDenied() {
                        callback.onCancle();
                    }

                    @Override
                    public void onAllowed() {
                        callback.gotoSettings();
                    }
                }, deniedPermission);
    }
}
