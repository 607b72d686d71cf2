package com.jalrovik.mba;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.platform.account.base.utils.OutsideApk;

/**
 * Checks that the app behind a feature (camera, gallery, ...) is installed and enabled before the
 * feature is opened; the check is {@link OutsideApk}. A disabled app shows the caller's dialog when
 * one is given.
 */
public final class MbaChecker {

    private final OutsideApk outsideApk;

    private MbaChecker(OutsideApk outsideApk) {
        this.outsideApk = outsideApk;
    }

    public void check() {
        outsideApk.launch();
    }

    /** Opens the system settings page of the app, where it can be enabled. */
    public static void openAppSettings(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", packageName, null));
        activity.startActivity(intent);
    }

    public static final class Builder {
        private final Activity activity;
        private String title;
        private String packageName;
        private MbaCallback callback;
        private MbaDialogCallback dialogCallback;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setCallback(MbaCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setDialogCallback(MbaDialogCallback dialogCallback) {
            this.dialogCallback = dialogCallback;
            return this;
        }

        public MbaChecker build() {
            OutsideApk.Builder builder = new OutsideApk.Builder(activity)
                    .setAppName(title)
                    .setMessage(title)
                    .forceEnabled(packageName)
                    .resultCallback(callback);
            if (dialogCallback != null) {
                builder.dialogCallback(dialogCallback::showDialog);
            }
            return new MbaChecker(builder.build());
        }
    }
}
