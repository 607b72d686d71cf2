/*
 * Runs the camera-permission flow for the scan screen. startCameraLauncher requests the permission
 * and reports the answer through LiveData. On denial, alertPermission shows a dialog whose
 * positive button opens the app's permission settings through jumpToSettings. The public flags
 * carry that state to the caller: isRequestingPermission stays true while the request or its
 * denial dialog is pending, and mJumpSetting is set once the user goes to settings. The class also
 * shows a camera-error dialog, checks the camera grant directly and returns a scanned string as
 * the activity result.
 */
package com.platform.account.zxing.usercenter.zxing;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.DeviceUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.zxing.FinishListener;
import com.platform.account.zxing.R;

import java.lang.ref.WeakReference;

public class UcZxingDialog {

    private static final String TAG = "UcZxingPermission";

    private static final String SCHEME_PACKAGE = "package";

    private static final String ACTION_MANAGE_APP_PERMISSIONS = "android.intent.action.MANAGE_APP_PERMISSIONS";
    private static final String EXTRA_PACKAGE_NAME = "android.intent.extra.PACKAGE_NAME";
    private static final String ACTION_GREEN_MANAGE_APP_PERMISSIONS = UCXor8Util.encrypt("");
    /**
     * Extra key paired with the non-export action; the export path uses the platform
     * EXTRA_PACKAGE_NAME key instead.
     */
    private static final String EXTRA_GREEN_PACKAGE_NAME = "packageName";

    /**
     * Set by startCameraLauncher and cleared here only on a grant or on the settings button, so
     * choosing cancel in the denial dialog leaves it true as far as this class goes.
     */
    public boolean isRequestingPermission;

    public boolean mJumpSetting;

    /**
     * Width in dp at or above which both dialogs use the centered style; it equals DimensionUtils'
     * medium breakpoint.
     */
    public static final int SCREEN_MEDIUM = 600;

    /**
     * The click lambda holds the activity only weakly and checks it for null before navigating.
     * The builder itself is created while the caller's activity is still live.
     */
    private void alertPermission(FragmentActivity context) {
        WeakReference<FragmentActivity> ref = new WeakReference<>(context);
        COUIAlertDialogBuilder builder;

        if (ref.get().getResources().getConfiguration().screenWidthDp >= SCREEN_MEDIUM) {
            builder = new COUIAlertDialogBuilder(ref.get(), R.style.COUIAlertDialog_Center);
        } else {
            builder = new COUIAlertDialogBuilder(ref.get());
        }

        // The dialog cannot be cancelled, so back presses and outside taps do nothing. The user
        // must pick settings or the cancel button, which is handed to FinishListener.
        builder.setTitle(context.getString(R.string.ac_string_userinfo_scan_qr_code))
                .setMessage(context.getString(R.string.ac_string_userinfo_msg_camera_permmison_delay))
                .setPositiveButton(R.string.ac_string_runtime_warning_dialog_ok, (dialog, which) -> {
                    dialog.dismiss();
                    // Records the settings jump and ends the pending request before the app leaves
                    // for the settings screen.
                    mJumpSetting = true;
                    isRequestingPermission = false;
                    if (ref.get() != null) {
                        jumpToSettings(ref.get());
                    }

                }).setNegativeButton(R.string.ac_string_runtime_warning_dialog_cancel, new FinishListener(context))
                .setCancelable(false)
                .create().show();
    }

    /**
     * Checks if a {@link Intent} is available
     *
     * @param intent {@link Intent}
     * @return True if the provided {@code intent} is available, False otherwise.
     */
    @SuppressLint("QueryPermissionsNeeded")
    private static boolean checkIntentAvailable(@NonNull final Context context, @NonNull final Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Tries its targets in order. Export builds go straight to the standard MANAGE_APP_PERMISSIONS
     * action. Other builds try the action in ACTION_GREEN_MANAGE_APP_PERMISSIONS and fall back to
     * the standard action when nothing resolves it. Any exception from starting either one leads
     * to the app-details page.
     */
    @SuppressLint("QueryPermissionsNeeded")
    private void jumpToSettings(Activity context) {
        Intent intent = new Intent();
        // Added before any branch, so the flag also stays on the app-details fallback, which
        // reuses this same Intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (DeviceUtil.isExp()) {
                intent.setAction(ACTION_MANAGE_APP_PERMISSIONS);
                intent.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
            } else {
                intent.setAction(ACTION_GREEN_MANAGE_APP_PERMISSIONS);
                intent.putExtra(EXTRA_GREEN_PACKAGE_NAME, context.getPackageName());
                // Resolution is checked only here. The standard action is started without a check
                // and relies on the catch block if no activity handles it.
                if (!checkIntentAvailable(context, intent)) {
                    intent.setAction(ACTION_MANAGE_APP_PERMISSIONS);
                    intent.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
                }
            }
            context.startActivity(intent);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e);
            // The same intent is reused: its action and data are replaced, but extras put earlier
            // remain on it.
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts(SCHEME_PACKAGE, context.getPackageName(), null));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivityForResult(intent, 1002);
            }
        }
    }

    /**
     * 打开相机出问题弹框
     */
    public void alertOpenCameraError(FragmentActivity activity) {
        COUIAlertDialogBuilder builder;
        if (activity.getResources().getConfiguration().screenWidthDp >= SCREEN_MEDIUM) {
            builder = new COUIAlertDialogBuilder(activity, R.style.COUIAlertDialog_Center);
        } else {
            builder = new COUIAlertDialogBuilder(activity);
        }

        builder.setTitle(activity.getString(R.string.ac_string_userinfo_scan_qr_code))
                .setMessage(activity.getString(R.string.ac_msg_camera_framework_bug))
                .setPositiveButton(R.string.ac_ui_button_ok, new FinishListener(activity))
                .setOnCancelListener(new FinishListener(activity))
                .create().show();
    }

    /**
     * checkPermission
     */
    public boolean checkCameraPermission(FragmentActivity activity) {
        // Checks against this process's own pid and uid, which gives the current grant state
        // without prompting the user.
        return activity.checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Null or empty input is ignored: no result is set and the activity stays open. Otherwise the
     * string goes back as RESULT_OK under the extra key scan_result_string, and the activity
     * finishes.
     */
    public void returnResult(String readStr, Activity activity) {
        if (!TextUtils.isEmpty(readStr)) {
            Intent intent = new Intent();
            intent.putExtra("scan_result_string", readStr);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }

    }

    /**
     * 处理权限问题
     */
    public LiveData<Boolean> startCameraLauncher(FragmentActivity activity) {
        isRequestingPermission = true;
        MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
        WeakReference<FragmentActivity> activityRef = new WeakReference<>(activity);
        activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    // On denial the flag stays true while the settings dialog is up; only that
                    // dialog's positive button clears it.
                    if (!isGranted) {
                        if (activityRef.get() != null) {
                            alertPermission(activityRef.get());
                        }
                    } else {
                        isRequestingPermission = false;
                    }
                    // Set after the denial dialog is shown, so observers receive false with that
                    // dialog already on screen.
                    mutableLiveData.setValue(isGranted);
                })
                .launch(Manifest.permission.CAMERA);
        return mutableLiveData;
    }

}
