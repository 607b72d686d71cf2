/*
 * Shows a dialog saying that the camera or SMS permission was denied, offering to open settings or
 * cancel, and otherwise just reports the denial to the callback. The positive button uses branch 0
 * of JumpSettingsClickListener, the negative button branch 0 of MultiActionClickListener, and BACK
 * branch 0 of DialogKeyListener, all sharing the same callback. The callback hears onAllowed or
 * onDenied from those listeners once a button or BACK is used.
 */
package com.jalrovik.dialog;

import android.app.Activity;
import android.text.TextUtils;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.log.Logger2;
import com.heytap.usercenter.R;

public final class PermissionDialogHelper {

    /**
     * onDenied must be implemented; onAllowed does nothing by default, so callers that only care
     * about denial can ignore it.
     */
    public interface Callback2 {
        void onDenied();

        default void onAllowed() {
        }
    }

    public static void showPermissionDeniedDialog(Activity activity, Callback2 callback, String deniedPermission) {
        Logger2.info("UcPermissionDialogHelper", "deniedPermission = " + deniedPermission);
        // A null or finishing activity returns without touching the callback, so the caller hears
        // neither onDenied nor onAllowed.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The CTA-denied marker notifies the callback here and returns, since that marker has
        // no name or content.
        if ("USER_CENTER_CTA_DENIED".equalsIgnoreCase(deniedPermission) && callback != null) {
            callback.onDenied();
            return;
        }

        String deniedPermissionName = "";
        // Only CAMERA and RECEIVE_SMS get a name; any other permission, or null, leaves the name
        // empty.
        if ("android.permission.CAMERA".equals(deniedPermission)) {
            deniedPermissionName = activity.getString(R.string.ac_string_permission_camera);
        } else if ("android.permission.RECEIVE_SMS".equals(deniedPermission)) {
            deniedPermissionName = activity.getString(R.string.ac_string_permission_sms);
        }

        String appName = AppInfoUtil2.getAppLabel(activity, activity.getPackageName());
        // The title is built even when the name is empty, but such cases end at the check below.
        String title = activity.getString(R.string.ac_string_permission_dialog_title_denied, deniedPermissionName);

        String content = "";
        if ("android.permission.CAMERA".equals(deniedPermission)) {
            content = activity.getString(R.string.ac_string_permission_dialog_content_camera_denied, appName, deniedPermissionName);
        } else if ("android.permission.RECEIVE_SMS".equals(deniedPermission)) {
            content = activity.getString(R.string.ac_string_permission_dialog_content_sms_denied, appName, deniedPermissionName);
        }

        String gotoString = activity.getString(R.string.ac_string_permission_dialog_positive);
        String cancelString = activity.getString(R.string.ac_string_permission_dialog_negative);

        // Any permission other than the two known ones reports denial here without a dialog; the
        // CTA marker with a null callback also ends here, silently.
        if (TextUtils.isEmpty(deniedPermissionName) || TextUtils.isEmpty(content)) {
            if (callback != null) {
                callback.onDenied();
            }
            return;
        }

        JumpSettingsClickListener jumpSettingsClickListener = new JumpSettingsClickListener(activity, deniedPermission, callback, 0);
        MultiActionClickListener multiActionClickListener = new MultiActionClickListener(0, callback);
        DialogKeyListener dialogKeyListener = new DialogKeyListener(0, callback);
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton(gotoString, jumpSettingsClickListener);
        builder.setNegativeButton(cancelString, multiActionClickListener);
        // Not cancelable, so touching outside cannot close it and BACK is handled only by the key
        // listener, which dismisses and reports denial.
        builder.setCancelable(false);
        builder.setOnKeyListener(dialogKeyListener);
        builder.create();

        // The activity is checked again just before showing; if it is finishing, the dialog is
        // never shown and the callback is not notified.
        if (!activity.isFinishing()) {
            builder.show();
            builder.updateViewAfterShown();
        }
    }
}
