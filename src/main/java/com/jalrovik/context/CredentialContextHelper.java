/*
 * Chooses which API creates a credential-protected storage context for an activity, based on
 * VersionUtils checks. On Android S or later it calls the platform method on the activity.
 * Otherwise, if the OPlus version check passes, the com.oplus ContextWrapper is used, and every
 * other case falls through to ColorContextHelper. The static block calls
 * VersionUtils.isOplusOsVersionOk() once, when the class loads, and only logs what it throws, so a
 * failure there does not stop the class from loading.
 */
package com.jalrovik.context;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.osversion.VersionUtils;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;
import com.oplus.inner.content.ContextWrapper;

/**
 * 包装类，根据不同的版本选择不同的方法
 */
@SuppressLint("NewApi")
public final class CredentialContextHelper {

    static {
        try {
            VersionUtils.isOplusOsVersionOk();
        } catch (Throwable e) {
            Log.e("ContextNative", e.toString());
        }
    }

    public static Context createCredentialProtectedContext(FragmentActivity context) throws UnSupportedApiVersionException {
        if (VersionUtils.isAndroidSOrLater()) {
            return context.createCredentialProtectedStorageContext();
        } else if (VersionUtils.isOplusOsVersionAtLeast()) {
            return ContextWrapper.createCredentialProtectedStorageContext(context);
        } else {
            return ColorContextHelper.createCredentialProtectedContext(context);
        }
    }
}
