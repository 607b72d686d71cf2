/*
 * Drives a QR scan for one activity. It gets camera permission, starts a capture activity found by
 * reflection, and sends the scanned text either to an in-app web page or to a confirmation dialog
 * that can open it externally. Control runs from requestCameraPermission, through an optional
 * authority dialog and the system permission request, to the capture launch and onScanResult. Most
 * outcomes end by finishing the activity. The static finishLiveData and EventBus events can also
 * finish the activity or restart the scan from outside; onCreate wires these up and onDestroy
 * undoes them.
 */
package com.platform.usercenter.observer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.app.AppInfoUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.trace.TraceReporter;
import com.platform.account.support.help.JsDomainWhiteListManager;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.platform.usercenter.account.dialog.BottomAuthorityDialog;
import com.platform.account.support.help.UcPermissionDialogHelper;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.ScanTrace;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.account.base.data.JSFinishEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaptureObserver implements DefaultLifecycleObserver {

    private static final String TAG = "CaptureObserver";

    /**
     * The host activity. Every launcher is registered on it, and every finish() call closes it.
     */
    private final AppCompatActivity activity;

    /**
     * Registered in the constructor because AndroidX only allows registerForActivityResult before
     * the activity is started. Its result goes to onPermissionResult.
     */
    private ActivityResultLauncher<String> permissionLauncher;

    /**
     * Null until onCreate finds the capture activity class. It stays null when that class is
     * absent, and onPermissionResult then finishes the activity.
     */
    private ActivityResultLauncher<String> captureLauncher;

    private Class captureActivityClass;

    public CaptureObserver(@NonNull AppCompatActivity activity) {
        this.activity = activity;
        permissionLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                this::onPermissionResult
        );
    }

    /**
     * Contract that starts the capture activity and turns its result into the scanned string, or
     * null.
     */
    private static class CaptureContract extends ActivityResultContract<String, String> {
        private final Class activityClass;

        public CaptureContract(Class activityClass) {
            this.activityClass = activityClass;
        }

        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, String input) {
            // The String input is not used; the target is always the class found by reflection.
            Intent intent = new Intent(context, activityClass);
            IPCInjector.injectContractCreateIntent(intent, "Account", "Info", "CaptureObserver$CaptureContract", false);
            return intent;
        }

        @Override
        public String parseResult(int resultCode, @Nullable Intent intent) {
            IPCInjector.injectContractParseResult(resultCode, intent, "Account", "Info", "CaptureObserver$CaptureContract", false);
            return parseScanResult(resultCode, intent);
        }

        public String parseScanResult(int resultCode, @Nullable Intent intent) {
            String result = null;
            IPCInjector.injectContractParseResult(resultCode, intent, "Account", "Info", "CaptureObserver$CaptureContract", false);
            // Only RESULT_OK with an intent yields text. Cancel, back or a missing intent return
            // null, which onScanResult handles like an empty scan.
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // A failure while reading the extra also leaves the result null.
                try {
                    result = intent.getStringExtra("scan_result_string");
                } catch (Exception e) {

                }
            } else {
                Logger2.logWarn(TAG, "qr null or qr back");
            }
            return result;
        }
    }

    /**
     * Adds from_id=2 to the scanned text, using & when a ? is already present. For example, "page"
     * becomes "page?from_id=2" and "page?a=1" becomes "page?a=1&from_id=2".
     */
    private String appendFromId(String result) {
        if (result.contains("?")) {
            result = result + "&from_id=" + 2;
        } else {
            result = result + "?from_id=" + 2;
        }
        return result;
    }

    /**
     * Handles the authority dialog's fragment result. A true authority_bundle_key moves on to the
     * system permission request; a missing or false key closes the activity.
     */
    private void onAuthorityResult(String permission, String result, Bundle bundle) {
        if (bundle.getBoolean("authority_bundle_key", false)) {
            permissionLauncher.launch(permission);
        } else {
            activity.finish();
        }
    }

    /**
     * Entry to the scan once permission is settled. When granted, it uploads the two traces and
     * opens the capture page. When denied, it shows the denied dialog, and both of that dialog's
     * choices only finish the activity.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            String time = String.valueOf(System.currentTimeMillis());
            TraceReporter reporter = TraceReporter.INSTANCE;
            reporter.upload(TechnologyTrace.registerForActivityResult(time));
            reporter.upload(ScanTrace.scanPage());
            if (captureLauncher != null) {
                captureLauncher.launch("");
            } else {
                // No capture page to scan with: ends as a scan that brought nothing back.
                activity.finish();
            }
        } else {
            UcPermissionDialogHelper.showPermissionDeniedDialog(activity, new UcPermissionDialogHelper
                            .PermissionDeniedDialogCallback() {
                        @Override
                        public void gotoSettings() {
                            // This callback only closes the screen; it starts no settings intent
                            // itself.
                            activity.finish();
                        }

                        @Override
                        public void onCancle() {
                            activity.finish();
                        }
                    }, Manifest.permission.CAMERA
            );
        }
    }

    /**
     * Routes a scan. Empty or null text finishes the activity. Text outside the JS domain allow
     * list goes to the confirmation dialog. Allowed text opens in the account core web page. If
     * the provider lookup returns null, nothing is launched and the activity stays open.
     */
    private void onScanResult(String result) {
        if (TextUtils.isEmpty(result)) {
            activity.finish();
        } else {
            if (!JsDomainWhiteListManager.getInstance().isAvailableDomain(activity, result)) {
                showScanSafeDialog(result);
            } else {
                Postcard postcard =
                        ARouter.getInstance().build("/account_core/account_base_main");
                // navigation() on this ARouter path returns the provider instance, which is cast
                // to IAccountCoreProvider.
                IAccountCoreProvider provider = (IAccountCoreProvider) postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Info", "CaptureObserver", false);
                if (provider != null) {
                    provider.startWebExtActivity(activity, appendFromId(result));
                    ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", "CaptureObserver", "IAccountCoreProvider", "startWebExtActivity", false);
                    // Finishing right after starting the web page removes the scan screen from the
                    // stack.
                    activity.finish();
                }
            }
        }
    }

    /**
     * Positive button of the safety dialog. It sends the raw scanned text as a VIEW intent and
     * skips the launch when no activity resolves it. It then dismisses the dialog, and the dismiss
     * listener finishes the activity.
     */
    private void openScanUrl(String result, DialogInterface dialog, int which) {
        // 跳转安全链接
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse(result));
        PackageManager pkMgr = activity.getPackageManager();
        if (intent.resolveActivity(pkMgr) != null) {
            IPCInjector.injectStartActivity(activity, intent, "Account", "Info", "CaptureObserver", "startActivity", false);
        }
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @SuppressLint("QueryPermissionsNeeded")
    private void showScanSafeDialog(String result) {
        // The dismiss listener closes the activity for both buttons, since each one ends by
        // dismissing the dialog.
        new NearAlertDialogBuilder(activity)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        activity.finish();
                    }
                })
                .setTitle(R.string.scan_safe_tips)
                .setMessage(activity.getString(R.string.ac_userinfo_scan_safe_detail) + result)
                .setPositiveButton(R.string.ac_userinfo_dialog_scan_open, (dialog, which)
                        -> openScanUrl(result, dialog, which))
                .setNegativeButton(R.string.ac_userinfo_dialog_scan_close, (dialog, which)
                        -> dismissDialog(dialog, which))
                .create().show();
    }

    /**
     * Starts or restarts the scan. If camera permission is already held, it still goes through
     * permissionLauncher, which reports granted at once and so reaches onPermissionResult.
     * Otherwise it first shows BottomAuthorityDialog with this app's name and waits for its
     * fragment result.
     */
    public void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        } else {
            BottomAuthorityDialog bottomAuthorityDialog =
                    BottomAuthorityDialog.newInstance(activity.getString(R.string.ac_userinfo_scan_authority_dialog_content,
                            AppInfoUtil.getAppName(activity, activity.getPackageName())));
            // Both listeners are bound to the activity's lifecycle and keyed by request key, so a
            // later call replaces them rather than adding more.
            activity.getSupportFragmentManager().setFragmentResultListener("authority_request_key", activity,
                    (result, bundle) -> onAuthorityResult(Manifest.permission.CAMERA, result, bundle));
            bottomAuthorityDialog.show(activity.getSupportFragmentManager(), "BottomAuthorityDialog");
            // A result under this second key closes the activity without requesting permission.
            activity.getSupportFragmentManager().setFragmentResultListener("center_authority_dialog_back", activity,
                    new FragmentResultListener() {
                        @Override
                        public void onFragmentResult(@NonNull String s, @NonNull Bundle bundle) {
                            activity.finish();
                        }
                    });
        }
    }

    /**
     * Looks up the capture activity by name, so scanning works only when that class is packaged. A
     * ClassNotFoundException only logs and leaves captureLauncher null. The launcher is registered
     * here, so this must run before the activity is started.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        try {
            captureActivityClass = Class.forName("com.google.zxing.client.android.UcCaptureActivity");
            captureLauncher =
                    activity.registerForActivityResult(
                            new CaptureContract(captureActivityClass),
                            this::onScanResult
                    );
        } catch (ClassNotFoundException e) {
            Logger2.logWarn(TAG, "not express capture");
        }
        // Observed with the activity as owner, so this observer is dropped when the activity is
        // destroyed. A true value finishes the activity; false is ignored.
        UcLoadingWebActivity.finishLiveData.observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean finishActivity) {
                if (finishActivity) {
                    activity.finish();
                }
            }
        });
        //注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check keeps a repeated onCreate from registering twice, which
            // EventBus would reject with an exception.
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Undoes onCreate: it unregisters from EventBus and replaces the static finishLiveData.
     * Without the new instance, a later observer of that field would receive the last value set
     * here as soon as it observes.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        //反注册
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //重置liveData
        UcLoadingWebActivity.finishLiveData = new MutableLiveData<>();
    }

    /**
     * EventBus handler run on the main thread. A needReScan operate type restarts the permission
     * and scan flow. Any other event, including one with a null operate, finishes the activity. A
     * null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startCaptureActivity(JSFinishEvent jsFinishEvent) {
        if (jsFinishEvent != null) {
            if (jsFinishEvent.operate != null && "needReScan".equals(jsFinishEvent.operate.operateType)) {
                requestCameraPermission();
            } else {
                activity.finish();
            }
        }
    }


}
