/*
 * Gets the RECEIVE_SMS permission for a fragment and passes received verification codes to it as a
 * fragment result. onCreate reads the diff provider flag into openSdk and registers the permission
 * launcher, so requestSmsPermission only works after that. A request either launches at once or
 * first shows a BottomAuthorityDialog, whose agreement triggers it. A grant registers a receiver
 * with DeviceStatusDispatcher under this object's hash code, and onDestroy unregisters it.
 */
package com.platform.usercenter.observer;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.util.StringUtils2;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.dialog.BottomAuthorityDialog;
import com.platform.account.support.help.UcPermissionDialogHelper;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

public class ReceiveSmsObserver implements DefaultLifecycleObserver {

    public static final String logTag = "ReceiveSmsObserver";
    /**
     * Set in onCreate and false when the provider lookup throws; while true, requestSmsPermission
     * does nothing.
     */
    public boolean openSdk;

    private ActivityResultLauncher<String> permissionLauncher;

    /**
     * Passed to the dispatcher when registering; requestSmsPermission replaces a zero or negative
     * value with 6.
     */
    private int timeoutSeconds;
    private final Fragment fragment;
    /**
     * Starts true so codes that arrive before the first onResume are still delivered; onPause
     * turns delivery off.
     */
    private boolean resumed = true;

    public ReceiveSmsObserver(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A missing authority_bundle_key counts as refusal, so the system request is launched only on
     * explicit agreement.
     */
    private void onAuthorityResult(String permission, String requestKey, @NonNull Bundle result) {
        boolean agreeAuthority = result.getBoolean("authority_bundle_key", false);
        if (agreeAuthority) {
            permissionLauncher.launch(permission);
        }
    }

    /**
     * The denied dialog is shown only while the fragment is attached, because requireActivity
     * throws otherwise.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            registerSmsReceiver();
        } else {
            Logger2.log("read sms is denied" + Manifest.permission.RECEIVE_SMS);
            if (fragment.isAdded()) {
                UcPermissionDialogHelper.showPermissionDeniedDialog(fragment.requireActivity(), null, Manifest.permission.RECEIVE_SMS);
            }
        }
    }

    /**
     * Drops the code while paused, when the data is empty, or once the fragment is detached.
     * Otherwise it posts the data under the "code" extra to the parent manager with the key
     * "result".
     */
    private void onSmsReceived(int code, String data) {
        if (resumed) {
            if (StringUtils2.isEmpty(data)) {
                Logger2.warn(logTag, "receive success, but data null");
            } else {
                if (!fragment.isAdded()) {
                    Logger2.warn(logTag, "fragment is destroy");
                    return;
                }
                Logger2.info(logTag, "half login auto-fill sms verification code ");
                Bundle result = new Bundle();
                result.putString("code", data);
                fragment.getParentFragmentManager().setFragmentResult("result", result);
            }
        }
    }

    private void registerSmsReceiver() {
        DeviceStatusDispatcher
                .getInstance(fragment.requireContext())
                .register(hashCode(), timeoutSeconds, this::onSmsReceived);
    }

    /**
     * The fragment must be attached even when isTest is true, because requireActivity runs first.
     */
    public boolean hasReceiveSmsPermission(boolean isTest) {
        FragmentActivity activity = fragment.requireActivity();
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_SMS);
        return isTest || permission == PackageManager.PERMISSION_GRANTED;
    }

    public void requestSmsPermission(final int timeoutSeconds, boolean isTest) {
        if (openSdk || isTest) {
            return;
        }
        this.timeoutSeconds = timeoutSeconds > 0 ? timeoutSeconds : 6;
        FragmentActivity activity = fragment.requireActivity();
        int permission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECEIVE_SMS);
        // Even with the permission already granted, the launcher runs, so onPermissionResult is
        // the single place where the receiver gets registered.
        if (permission == PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.RECEIVE_SMS);
        } else {
            BottomAuthorityDialog dialog = BottomAuthorityDialog.newInstance(activity.getString(R.string.ac_ui_sms_authority_dialog_content, AppInfoUtil2.getAppName(activity, activity.getPackageName())));
            String requestKey = "authority_request_key";
            // The listener is tied to the activity's lifecycle and manager, the same manager the
            // dialog is shown on.
            activity.getSupportFragmentManager().setFragmentResultListener(requestKey, activity, (requestKey1, result) -> {
                onAuthorityResult(Manifest.permission.RECEIVE_SMS, requestKey1, result);
            });
            dialog.show(activity.getSupportFragmentManager(), "BottomAuthorityDialog");
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        try {
            boolean diffEnabled = ARouter.getInstance().navigation(IDiffProvider.class).isDiffEnabled();
            ARouterProviderInjector.injectApiInvoke(diffEnabled, "Account", "Login", "ReceiveSmsObserver", "IDiffProvider", "isOpenSdk", false);
            openSdk = diffEnabled;
        } catch (Exception e) {
            openSdk = false;
        }

        // registerForActivityResult has to be called before the fragment is started, so it runs
        // here rather than when permission is requested.
        permissionLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onPermissionResult);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        resumed = true;
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        resumed = false;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Uses the same hashCode key as registerSmsReceiver.
        DeviceStatusDispatcher.getInstance(AppContext.context).unregister(hashCode());
    }

    public static void prepare() {
        reset();
    }

    private static void reset() {
    }
}
