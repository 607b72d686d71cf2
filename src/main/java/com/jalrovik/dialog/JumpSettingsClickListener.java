/*
 * Handles dialog clicks for three flows chosen by actionType: opening the app's permission
 * settings after a permission was denied, toggling a fingerprint lock-screen switch, and
 * cancelling registration when the account already exists. For the settings flow it tries a vendor
 * permission-detail screen, then a configured or standard permission-management action, then the
 * application details page, and finally tells the callback, if there is one, that the user chose
 * to allow. target, arg and extra carry values for each branch, and their types must match
 * actionType.
 */
package com.jalrovik.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.garberex.appcompat.preference.COUISwitchPreference;
import com.jalrovik.loginchain.ChainCallback;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.biometric.BiometricViewModel;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.account.id.ProviderConstants;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.signlog.LoginLogger;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.platform.account.userinfo.FingerLockSwitchTrace;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.security.ui.AcFingerprintLockscreenActivity;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class JumpSettingsClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 is the settings jump, 1 the lock-screen switch, and any other value the registration
     * cancel.
     */
    public final int actionType;

    public final Object target;

    /**
     * The denied permission in branch 0, and a value passed into the trace event in branch 1 and
     * the default branch.
     */
    public final String arg;

    /**
     * The Callback2 in branch 0, the switch preference in branch 1, and the ChainCallback
     * otherwise.
     */
    public final Object extra;

    public JumpSettingsClickListener(Object target, String arg, Object extra, int actionType) {
        this.actionType = actionType;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionType) {
            case 0: {
                dialog.dismiss();
                final String ACTION_APP_PERMISSION = ProviderConstants.value;
                Activity activity = (Activity) target;
                boolean isJump = false;
                // The vendor screen is tried only when the standard page is off and the
                // security-permission package sets navigateToAppPermissions in its meta-data.
                if (!AgeUtils.useStandardPermissionPage()) {
                    ApplicationInfo info = null;
                    try {
                        info = activity.getPackageManager().getApplicationInfo("com.oplus.securitypermission", PackageManager.GET_META_DATA);
                    } catch (PackageManager.NameNotFoundException e) {
                        Logger2.error("AcJumpSettingsHelper", "securitypermission is not found");
                    }
                    if (info != null && info.metaData != null && info.metaData.getBoolean("navigateToAppPermissions")) {
                        Intent intent = new Intent("oplus.intent.action.PERMISSION_APP_DETAIL");
                        Bundle bundle = new Bundle();
                        ArrayList<String> list = new ArrayList<>();
                        // The screen receives a one-element list holding only the denied
                        // permission, along with this app's package name.
                        list.add(arg);
                        bundle.putStringArrayList("permissionList", list);
                        bundle.putString("packageName", activity.getPackageName());
                        intent.putExtras(bundle);
                        try {
                            activity.startActivity(intent);
                            // isJump becomes true only after startActivity returns; a
                            // SecurityException leaves it false so the fallbacks below run.
                            isJump = true;
                        } catch (SecurityException e) {
                            Logger2.error("AcJumpSettingsHelper", "oplus.intent.action.PERMISSION_APP_DETAIL permission error");
                        }
                    }
                }

                // Runs when the vendor screen was skipped or could not be started.
                if (!isJump && activity != null) {
                    WeakReference<Activity> weakReference = new WeakReference<>(activity);
                    Intent intent = new Intent();
                    // NEW_TASK stays on the intent for every path below, including the
                    // details-page fallback.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        if (AgeUtils.useStandardPermissionPage()) {
                            intent.setAction("android.intent.action.MANAGE_APP_PERMISSIONS");
                            intent.putExtra("android.intent.extra.PACKAGE_NAME", activity.getPackageName());
                        } else {
                            boolean canJump = false;
                            intent.setAction(ACTION_APP_PERMISSION);
                            intent.putExtra("packageName", activity.getPackageName());
                            // The configured action is kept only if some activity resolves it;
                            // otherwise the action becomes MANAGE_APP_PERMISSIONS with the
                            // standard package extra, and the earlier packageName extra stays on
                            // the intent.
                            if (intent.resolveActivity(weakReference.get().getPackageManager()) != null) {
                                canJump = true;
                            }

                            if (!canJump) {
                                intent.setAction("android.intent.action.MANAGE_APP_PERMISSIONS");
                                intent.putExtra("android.intent.extra.PACKAGE_NAME", activity.getPackageName());
                            }
                        }

                        // Any exception here, for example ActivityNotFoundException when nothing
                        // handles MANAGE_APP_PERMISSIONS, falls to the catch below.
                        weakReference.get().startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.debug("jumpToSettings:" + e.getLocalizedMessage());
                        // Fall back to the system application details page
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The same intent is reused, so it keeps its flags and extras;
                        // Uri.fromParts gives a URI of the form package:<name>.
                        intent.setData(Uri.fromParts("package", weakReference.get().getPackageName(), null));
                        // Started for a result with request code 1002 only when an activity
                        // resolves it; if none does, no screen opens.
                        if (intent.resolveActivity(weakReference.get().getPackageManager()) != null) {
                            weakReference.get().startActivityForResult(intent, 1002);
                        }
                    }
                }

                // onAllowed is called even when no screen was opened, so it only tells the
                // callback that the positive button was pressed.
                PermissionDialogHelper.Callback2 callback = (PermissionDialogHelper.Callback2) extra;
                if (callback != null) {
                    callback.onAllowed();
                }
                break;
            }

            case 1: {
                AcFingerprintLockscreenActivity.LockscreenSettingsFragment fragment = (AcFingerprintLockscreenActivity.LockscreenSettingsFragment) target;
                AcSourceInfo sourceInfo = fragment.getSourceInfo();
                COUISwitchPreference preference = (COUISwitchPreference) extra;
                // The click is tracked with the switch state read before the switch is flipped.
                StatisticsTracker.TrackerHolder.INSTANCE.trackEvent(sourceInfo, null, FingerLockSwitchTrace.btn(arg, fragment.getSwitchState(preference)));
                // The preference is toggled by hand, so checked holds the new state.
                boolean checked = !preference.isChecked();
                preference.setChecked(checked);
                Context context = fragment.requireContext();
                // The stored expectation is read first and passed with the new state to
                // saveExpectSwitch, both keyed by the user's ssoid.
                boolean expected = BiometricViewModel.getExpectSwitch(fragment.requireContext(), fragment.userSsoid, "expect_biometric_switch");
                BiometricViewModel.saveExpectSwitch(expected, checked, context, fragment.userSsoid);
                break;
            }

            default:
                ILoginRegisterStartParam loginRegisterStartParam = (ILoginRegisterStartParam) target;
                // The cancel click is logged and reported, with the validate type and arg in the
                // event, before the chain is ended.
                LoginLogger.logStep("RegisterValidProcessViewPresenter", loginRegisterStartParam, "doValidResult Registered cancel");
                LoginRegisterTrace.reportChainEvent(loginRegisterStartParam, AccountLogHelper.buildExistDialogClickEvent(loginRegisterStartParam.getLoginRegisterTypeId(), loginRegisterStartParam.validateType(), "0", arg, "cancel"));
                // The chain finishes with the register-exist-account-cancel error, so the caller
                // sees a cancel rather than a success.
                LoginRegisterChainError loginRegisterExistAccountCancel = LoginRegisterErrors.registerExistAccountCancel;
                ((ChainCallback) extra).onFinish(loginRegisterExistAccountCancel);
                break;
        }
    }
}
