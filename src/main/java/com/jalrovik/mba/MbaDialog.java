package com.jalrovik.mba;

import android.content.Context;

import com.heytap.usercenter.R;
import com.platform.account.base.utils.OutsideApk;

/**
 * Checks that the app behind a feature (camera, gallery, ...) is installed and enabled before the
 * feature is opened, and asks the user to turn the app on when it is disabled. The check itself is
 * {@link OutsideApk}; this builder only carries the fields the avatar handlers fill in.
 */
public final class MbaDialog {

    private final Context context;
    private final String appName;
    private final String packageName;
    private final Callback callback;

    private MbaDialog(Builder builder) {
        this.context = builder.context;
        this.appName = builder.appName;
        this.packageName = builder.packageName;
        this.callback = builder.callback;
    }

    /** Runs the check; the callback hears {@link Callback#onOpenView()} once the app can be used. */
    public void show() {
        String message = context.getString(R.string.ac_string_userinfo_mba_alert_common, appName, appName);
        new OutsideApk.Builder(context)
                .setAppName(appName)
                .setMessage(message)
                .forceEnabled(packageName)
                .resultCallback(new OutsideApk.IResultCallback() {
                    @Override
                    public void err(int code, String msg) {
                        if (callback != null) {
                            callback.onError(code);
                        }
                    }

                    @Override
                    public void onOpenView() {
                        if (callback != null) {
                            callback.onOpenView();
                        }
                    }
                })
                .build()
                .launch();
    }

    /** Result of the check. */
    public interface Callback {
        /** The app is installed and enabled (or was just enabled): the feature may be opened. */
        void onOpenView();

        /** The app is missing, stays disabled, or the user declined; see the OutsideApk codes. */
        void onError(int errCode);
    }

    /** Marker for callers that watch the dialog; the check reports through {@link Callback}. */
    public interface Listener {
    }

    public static final class Builder {
        public final Context context;
        public String appName;
        public String packageName;
        public Callback callback;
        public Listener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public MbaDialog build() {
            return new MbaDialog(this);
        }
    }
}
