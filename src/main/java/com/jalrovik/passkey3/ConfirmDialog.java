package com.jalrovik.passkey3;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.heytap.usercenter.R;
import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.dialog.AuthorityDialogFragment;
import com.jalrovik.dialog.PermissionDialogHelper;
import com.jalrovik.fragment.BaseFragment;
import com.jalrovik.log.Logger2;
import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.help.JsDomainWhiteListManager;

/**
 * The scan entry's permission fragment, added without a view under the tag
 * "AcScanPermissionFragment". It asks for the camera permission (first through the authority
 * dialog, then the system request), opens the QR capture screen and hands the scanned content to
 * {@link MultiActionListener#onScanResult}: passkey QR content goes to the passkey provider, any
 * other content to {@link #handleQrCode}. When the flow ends the owner is told through
 * {@link #callback} and the fragment removes itself with {@link #closePage()}.
 */
public class ConfirmDialog extends BaseFragment {
    private static final String TAG = "AcScanPermissionFragment";
    /** The QR capture screen; it returns the content under {@link #KEY_SCAN_RESULT} with RESULT_OK. */
    private static final String CAPTURE_ACTIVITY = "com.platform.account.zxing.AcCaptureActivity";
    private static final String KEY_SCAN_RESULT = "scan_result_string";
    private static final String KEY_AUTHORITY_REQUEST = "authority_request_key";
    private static final String KEY_AUTHORITY_RESULT = "authority_bundle_key";
    private static final String KEY_AUTHORITY_BACK = "center_authority_dialog_back";
    private static final String KEY_STARTED = "scan_flow_started";
    /** The from_id the scanned page is opened with: the scan entry. */
    private static final int FROM_ID_SCAN = 2;

    /** Told once when the flow ends, so the owning page can close; may stay null. */
    public interface ConfirmDialogCallback {
        void onFinishPage();
    }

    public ConfirmDialogCallback callback;

    private ActivityResultLauncher<String> cameraLauncher;
    private ActivityResultLauncher<String> captureLauncher;
    /** Set once the permission request has been made, so a recreated fragment does not ask again. */
    private boolean started;

    /** Opens the capture screen and reads the scanned content from its result. */
    private static final class CaptureContract extends ActivityResultContract<String, String> {
        @Override
        public Intent createIntent(Context context, String input) {
            return new Intent().setClassName(context, CAPTURE_ACTIVITY);
        }

        @Override
        public String parseResult(int resultCode, Intent intent) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                return intent.getStringExtra(KEY_SCAN_RESULT);
            }
            Logger2.info(TAG, "qr null or qr back");
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        started = savedInstanceState != null && savedInstanceState.getBoolean(KEY_STARTED, false);
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onCameraPermissionResult);
        captureLauncher = registerForActivityResult(new CaptureContract(), result -> new MultiActionListener(0, this).onScanResult(result));
        FragmentManager fragmentManager = getParentFragmentManager();
        fragmentManager.setFragmentResultListener(KEY_AUTHORITY_REQUEST, this, (key, bundle) -> onAuthorityResult(bundle));
        // Backing out of the authority dialog ends the flow.
        fragmentManager.setFragmentResultListener(KEY_AUTHORITY_BACK, this, new PermissionResultCallback(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!started) {
            started = true;
            requestCameraPermission();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_STARTED, started);
    }

    /**
     * With the camera permission already granted the capture screen opens at once; otherwise the
     * authority dialog explains why the camera is needed before the system asks.
     */
    private void requestCameraPermission() {
        FragmentActivity activity = requireActivity();
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Logger2.info(TAG, "camera permission granted, start capture");
            captureLauncher.launch("");
            return;
        }
        String appName = AppInfoUtil2.getAppLabel(activity, activity.getPackageName());
        AuthorityDialogFragment.newInstance(getString(R.string.ac_userinfo_scan_authority_dialog_content, appName))
                .show(getParentFragmentManager(), "AuthorityDialogFragment");
    }

    private void onAuthorityResult(Bundle bundle) {
        if (bundle.getBoolean(KEY_AUTHORITY_RESULT, false)) {
            cameraLauncher.launch(Manifest.permission.CAMERA);
        } else {
            Logger2.info(TAG, "authority dialog not confirmed");
            finishFlow();
        }
    }

    public void onCameraPermissionResult(Boolean granted) {
        if (Boolean.TRUE.equals(granted)) {
            Logger2.info(TAG, "mCameraLauncher granted");
            captureLauncher.launch("");
        } else {
            // The denied dialog offers the settings page; either answer ends the flow.
            PermissionDialogHelper.showPermissionDeniedDialog(requireActivity(), new CameraPermissionCallback(this), Manifest.permission.CAMERA);
        }
    }

    /**
     * Ordinary (non-passkey) QR content. An https page on the account whitelist opens in the
     * account web container, marked as coming from the scan entry; the owning page stays, since
     * the web page tells it (type_JsFinish) whether to close or scan again. Anything else is shown
     * to the user, who may open it outside the app.
     */
    public void handleQrCode(FragmentActivity activity, String qrCode, AcSourceInfo sourceInfo) {
        if (qrCode.startsWith("https://") && JsDomainWhiteListManager.getInstance().isAvailableDomain(activity, qrCode)) {
            Logger2.info(TAG, "open scan url, source: " + (sourceInfo == null ? "" : sourceInfo.getPackageName()));
            AccountWebViewManager.openWebView(activity, appendFromId(qrCode), null);
            closePage();
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(R.string.scan_safe_tips);
        builder.setMessage(activity.getString(R.string.ac_userinfo_scan_safe_detail) + qrCode);
        builder.setPositiveButton(R.string.ac_userinfo_dialog_scan_open, (dialog, which) -> {
            openOutside(activity, qrCode);
            dialog.dismiss();
        });
        builder.setNegativeButton(R.string.ac_userinfo_dialog_scan_close, (dialog, which) -> dialog.dismiss());
        builder.params.onDismissListener = dialog -> finishFlow();
        builder.show();
    }

    private static void openOutside(Activity activity, String content) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse(content));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Logger2.info(TAG, "no activity for scanned content");
        }
    }

    private static String appendFromId(String url) {
        return url + (url.contains("?") ? "&from_id=" : "?from_id=") + FROM_ID_SCAN;
    }

    /** Tells the owner the flow is over, then removes this fragment. */
    private void finishFlow() {
        ConfirmDialogCallback confirmDialogCallback = callback;
        if (confirmDialogCallback != null) {
            confirmDialogCallback.onFinishPage();
        }
        closePage();
    }

    /** Removes this fragment from its manager; safe to call more than once. */
    public void closePage() {
        if (!isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getParentFragmentManager();
        if (!fragmentManager.isDestroyed()) {
            fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
