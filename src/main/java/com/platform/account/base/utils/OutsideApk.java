package com.platform.account.base.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.platform.account.base.log.AccountLogUtil;

/**
 * Opens a feature that lives in another (system) app, checking that the app is installed and
 * enabled first. When the app is disabled, either the caller's own dialog is shown
 * ({@link IDialogCallback}) or the user is asked to enable it; once enabled the app is switched on
 * and the result callback is told it may open the feature.
 *
 * <pre>
 * new OutsideApk.Builder(context).setAppName(title).setMessage(tip)
 *         .forceEnabled(packageName).resultCallback(callback).build().launch();
 * </pre>
 */
public class OutsideApk {
    private static final String TAG = "OutsideApk";

    /** No package name was given. */
    public static final int ERR_PARAM = -1;
    /** The app is not installed. */
    public static final int ERR_NOT_INSTALLED = -2;
    /** The user declined to enable the app. */
    public static final int ERR_CANCEL = -3;
    /** The app could not be enabled (no permission, or the system refused). */
    public static final int ERR_ENABLE_FAILED = -4;
    /** The context can no longer show a dialog. */
    public static final int ERR_CONTEXT = -5;

    private final Context context;
    private final String appName;
    private final String message;
    private final String packageName;
    private final IResultCallback resultCallback;
    private final IDialogCallback dialogCallback;

    private OutsideApk(Builder builder) {
        this.context = builder.context;
        this.appName = builder.appName;
        this.message = builder.message;
        this.packageName = builder.packageName;
        this.resultCallback = builder.resultCallback;
        this.dialogCallback = builder.dialogCallback;
    }

    /** Runs the check and tells the callbacks the outcome. */
    public void launch() {
        if (TextUtils.isEmpty(packageName)) {
            notifyError(ERR_PARAM, "packageName is empty");
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            notifyError(ERR_NOT_INSTALLED, packageName + " is not installed");
            return;
        }
        if (isEnabled(packageManager, applicationInfo)) {
            AccountLogUtil.i(TAG, "launch " + packageName + " is enabled");
            if (resultCallback != null) {
                resultCallback.onSuccess();
            }
            return;
        }
        AccountLogUtil.i(TAG, "launch " + packageName + " is disabled");
        if (dialogCallback != null) {
            dialogCallback.onDialog();
            return;
        }
        showEnableDialog();
    }

    private boolean isEnabled(PackageManager packageManager, ApplicationInfo applicationInfo) {
        int state;
        try {
            state = packageManager.getApplicationEnabledSetting(packageName);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT) {
            return applicationInfo.enabled;
        }
        return state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    }

    private void showEnableDialog() {
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            notifyError(ERR_CONTEXT, "activity is finishing");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(appName);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            dialog.dismiss();
            enableAndOpen();
        });
        builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
            notifyError(ERR_CANCEL, "user cancel");
        });
        builder.setOnCancelListener(dialog -> notifyError(ERR_CANCEL, "user cancel"));
        builder.create().show();
    }

    private void enableAndOpen() {
        try {
            context.getPackageManager().setApplicationEnabledSetting(packageName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
        } catch (SecurityException | IllegalArgumentException e) {
            notifyError(ERR_ENABLE_FAILED, "enable " + packageName + " failed: " + e.getMessage());
            return;
        }
        AccountLogUtil.i(TAG, "enable " + packageName + " success");
        if (resultCallback != null) {
            resultCallback.onSuccess();
        }
    }

    private void notifyError(int code, String msg) {
        AccountLogUtil.w(TAG, "err code=" + code + ", msg=" + msg);
        if (resultCallback != null) {
            resultCallback.err(code, msg);
        }
    }

    /**
     * Outcome of {@link #launch()}. The app is ready: {@link #onSuccess()}, which by default hands
     * on to {@link #onOpenView()}; callers override whichever of the two they use. Anything else:
     * {@link #err(int, String)}.
     */
    public interface IResultCallback {
        void err(int code, String msg);

        default void onSuccess() {
            onOpenView();
        }

        default void onOpenView() {
            AccountLogUtil.i(TAG, "onOpenView");
        }
    }

    /** Replaces the built-in enable dialog when the app is disabled. */
    public interface IDialogCallback {
        void onDialog();
    }

    public static class Builder {
        private final Context context;
        private String appName;
        private String message;
        private String packageName;
        private IResultCallback resultCallback;
        private IDialogCallback dialogCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** The package of the app whose feature is opened; it is enabled if the user agrees. */
        public Builder forceEnabled(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder resultCallback(IResultCallback resultCallback) {
            this.resultCallback = resultCallback;
            return this;
        }

        public Builder dialogCallback(IDialogCallback dialogCallback) {
            this.dialogCallback = dialogCallback;
            return this;
        }

        public OutsideApk build() {
            return new OutsideApk(this);
        }
    }
}
