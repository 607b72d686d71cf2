/*
 * Shows a blocking dialog telling the user that a runtime permission was denied and offering to
 * open permission settings. showPermissionDeniedDialog maps the denied permission to a localized
 * name through getStringByPermission. For the CTA marker, or any permission without a mapping, it
 * calls the callback's onCancle and shows nothing. Otherwise showPermissionDeniedDialogExt builds
 * a non-cancelable alert. Its positive button opens settings through SettingsJumpCompat and
 * finishes the activity, while the negative button and Back both call onCancle. requestPermission
 * separately assembles a list of permission names, adding background location depending on
 * PermissionUtils.
 */
package com.platform.usercenter.account.newcommon.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.device.PermissionUtils;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.base.R;
import com.platform.account.support.help.UcPermissionDialogHelper.PermissionDeniedDialogCallback;
import com.platform.account.base.permission.PermissionsResultAction;
import com.platform.usercenter.account.support.UCResourceHelper;

import java.lang.ref.WeakReference;
import java.util.List;

@Deprecated
public class UCPermissionControl {
    /**
     * Marker value compared case-insensitively against the denied permission; it is a public
     * non-final static, so any code can reassign it.
     */
    public static String USER_CENTER_CTA_DENIED = "USER_CENTER_CTA_DENIED";
    private static boolean mCheckUpdate = false;

    /**
     * Returns a localized permission name, or null for any permission not listed. Both location
     * permissions and background location map to the same coarse-location string. A null result is
     * what makes showPermissionDeniedDialog skip the dialog.
     */
    private static String getStringByPermission(Context context, String permission) {
        String mDeniedPermission = null;
        if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission) || Manifest.permission.ACCESS_FINE_LOCATION
                .equals(permission)) {
            mDeniedPermission = context.getString(R.string.color_runtime_access_coarse_location);
        } else if (Manifest.permission.SEND_SMS.equals(permission)) {
            mDeniedPermission = context.getString(R.string.color_runtime_send_sms);
        } else if (Manifest.permission.RECEIVE_SMS.equals(permission)) {
            mDeniedPermission = context.getString(R.string.color_runtime_receive_sms);
        } else if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            mDeniedPermission = context.getString(R.string.color_runtime_read_contacts);
        } else if (Manifest.permission.CAMERA.equals(permission)) {
            mDeniedPermission = context.getString(R.string.color_runtime_camera);
        } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            mDeniedPermission = context.getString(R.string.ac_cord_color_runtime_write_external_storage);
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            mDeniedPermission = context.getString(R.string.ac_cord_color_runtime_read_external_storage);
        } else if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)) {
            mDeniedPermission = context.getString(R.string.color_runtime_access_coarse_location);
        }
        return mDeniedPermission;
    }

    /**
     * Synchronized on the class and returns at once when either argument is null.
     */
    public static synchronized void requestPermission(Activity activity, final PermissionsResultAction action) {
        if (activity == null || action == null) {
            return;
        }
        final WeakReference<Activity> mWeakReference = new WeakReference<>(activity);

        List<String> permissionList = CollectionUtils.newList();
        permissionList.add(Manifest.permission.CAMERA);
        permissionList.add(Manifest.permission.READ_CONTACTS);
        permissionList.add("android.permission.REQUEST_INSTALL_PACKAGES");
        permissionList.add("android.permission.CHANGE_OVERLAY_PACKAGES");
        permissionList.add("android.permission.READ_PRIVILEGED_PHONE_STATE");
        permissionList.add("android.permission.GRANT_RUNTIME_PERMISSIONS");
        permissionList.add(Manifest.permission.WRITE_SETTINGS);
        permissionList.add(Manifest.permission.RECORD_AUDIO);
        permissionList.add(Manifest.permission.WRITE_CALENDAR);
        permissionList.add(Manifest.permission.READ_CALENDAR);
        // Worked example: if isBackgroundLocationAvailable returns false, background location is
        // appended, giving eleven entries instead of the ten fixed ones.
        if (!PermissionUtils.isBackgroundLocationAvailable(mWeakReference.get())) {
            permissionList.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        }
    }

    /**
     * A null or finishing activity returns without calling the callback. Every other early exit
     * reports onCancle instead.
     */
    public static void showPermissionDeniedDialog(final Activity activity, final PermissionDeniedDialogCallback callback, String deniedPermission) {
        Logger2.logInfo("deniedPermission = " + deniedPermission);
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final WeakReference<Activity> mWeakReference = new WeakReference<>(activity);

        // The CTA-denied marker calls onCancle here and returns, since getStringByPermission has
        // no entry for it.
        if (USER_CENTER_CTA_DENIED.equalsIgnoreCase(deniedPermission)) {
            if (callback != null) {
                callback.onCancle();
            }
            return;
        }
        // Example: SEND_SMS yields the send-SMS string and goes on to the dialog. RECORD_AUDIO has
        // no mapping, so it returns null and takes the onCancle exit below.
        String permissions = getStringByPermission(mWeakReference.get(), deniedPermission);
        if (TextUtils.isEmpty(permissions)) {
            if (callback != null) {
                callback.onCancle();
            }
            return;
        }

        // The dialog is created first and shown only if the referenced activity is still alive and
        // not finishing, so it is not attached to a window that is going away.
        Dialog dialog = showPermissionDeniedDialogExt(activity, callback, mWeakReference, permissions);
        if (mWeakReference.get() != null && !mWeakReference.get().isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Builds but does not show the dialog. The title and message embed the app name from
     * UCResourceHelper, and the message also embeds the localized permission name.
     * setCancelable(false) disables touch-outside and default Back dismissal, which is why the key
     * listener below handles Back itself.
     */
    private static Dialog showPermissionDeniedDialogExt(final Activity activity, final PermissionDeniedDialogCallback callback, final WeakReference<Activity> reference, String permission) {

        return new AlertDialog.Builder(reference.get()).setTitle(activity.getString(R.string.ac_color_runtime_warning_dialog_title, UCResourceHelper.getAppName(activity))).setMessage(activity.getString(R.string.ac_color_runtime_warning_dialog_disc, UCResourceHelper.getAppName(activity), permission)).setPositiveButton(R.string.ac_color_runtime_warning_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Request code 1002 is used only if SettingsJumpCompat falls back to starting for
                // a result. The activity is then finished, and onCancle is not called on this
                // path.
                SettingsJumpCompat.jumpToSettings(activity, 1002);
                reference.get().finish();
            }
        }).setNegativeButton(R.string.ac_color_runtime_warning_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining only dismisses the dialog and reports onCancle; the activity stays
                // open, unlike the positive path.
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancle();
                }
            }
        }).setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first Back key-down is consumed and closes the dialog, so the key-up
                // and held repeats do not trigger onCancle again; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onCancle();
                    }
                    return true;
                }
                return false;
            }
        }).create();
    }

}
