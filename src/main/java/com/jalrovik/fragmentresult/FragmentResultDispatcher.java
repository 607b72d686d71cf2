package com.jalrovik.fragmentresult;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import com.jalrovik.log.Logger2;
import com.platform.account.base.permission.AcPermissionCallback;
import com.platform.account.base.permission.AcPermissionsManager;

/**
 * Fragment result listener of the bottom authority dialog ("authority_request_key"), chosen by
 * kind. Kind 6 (SMS code screen): once the user has confirmed the dialog, the RECEIVE_SMS
 * permission is requested and the answer goes to the given callback; a declined or dismissed
 * dialog requests nothing.
 */
public final class FragmentResultDispatcher implements FragmentResultListener {
    /** Boolean extra of the authority dialog result: whether the user confirmed. */
    private static final String KEY_AUTHORITY_CONFIRMED = "authority_bundle_key";

    public final int kind;
    public final FragmentActivity activity;
    public final AcPermissionCallback callback;

    public FragmentResultDispatcher(int kind, FragmentActivity activity, AcPermissionCallback callback) {
        this.kind = kind;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        if (kind == 6) {
            if (!result.getBoolean(KEY_AUTHORITY_CONFIRMED, false)) {
                Logger2.info("AccountSmsInputFragment", "authority dialog not confirmed, no sms permission request");
                return;
            }
            AcPermissionsManager.getInstance().requestPermissions(activity,
                    new String[]{"android.permission.RECEIVE_SMS"}, callback);
        }
    }
}
