package com.jalrovik.link;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.jalrovik.request.PackageCheckRequest;

/**
 * Checks, before a link is launched, that the package meant to handle it can take it: the package
 * must be installed and enabled. A link that names no package has nothing to check and passes.
 */
public final class LinkChecker {

    private static final String TAG = "LinkChecker";

    /** The request or the context is missing. */
    public static final int CODE_PARAM_ERROR = -1;
    /** The package is not installed. */
    public static final int CODE_NOT_INSTALLED = -2;
    /** The package is installed but disabled. */
    public static final int CODE_DISABLED = -3;

    private LinkChecker() {
    }

    public static void check(Context context, PackageCheckRequest request, LinkCheckCallback callback) {
        if (callback == null) {
            return;
        }
        if (context == null || request == null) {
            callback.onError(CODE_PARAM_ERROR);
            return;
        }
        String packageName = request.packageName;
        if (TextUtils.isEmpty(packageName)) {
            callback.onSuccess();
            return;
        }
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.info(TAG, "package not installed: " + packageName);
            callback.onError(CODE_NOT_INSTALLED);
            return;
        }
        if (!info.enabled) {
            Logger2.info(TAG, "package disabled: " + packageName);
            callback.onError(CODE_DISABLED);
            return;
        }
        callback.onSuccess();
    }
}
