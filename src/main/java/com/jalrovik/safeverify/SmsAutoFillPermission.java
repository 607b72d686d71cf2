/*
 * Handles the outcome of the SMS permission request for ValidateSmsCodeFragment. A denial shows
 * the permission-denied dialog. A grant registers an SMS-code listener with
 * DeviceStatusDispatcher, keyed by the fragment's hash code, which fills the code input once and
 * then unregisters. The fragment's onDestroy unregisters the same key.
 */
package com.jalrovik.safeverify;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.base.permission.PermissionsResultAction;
import com.platform.account.base.utils.ui.DeviceStatusDispatcher;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dialog.PermissionDialogHelper;

public final class SmsAutoFillPermission extends PermissionsResultAction {
    public static final int requestCode = 0;
    public final ValidateSmsCodeFragment fragment;

    public SmsAutoFillPermission(ValidateSmsCodeFragment validateSmsCodeFragment, FragmentActivity fragmentActivity) {
        this.fragment = validateSmsCodeFragment;
    }

    @Override
    public final void onDenied(String permission) {
        PermissionDialogHelper.showPermissionDeniedDialog(this.fragment.getActivity(), new CallbackHelper(6), permission);
    }

    @Override
    public final void onGranted() {
        ValidateSmsCodeFragment fragment = this.fragment;
        String key = String.valueOf(fragment.hashCode());
        // Unregistering first keeps a repeated grant from leaving an earlier registration under
        // the same key.
        DeviceStatusDispatcher.getInstance(fragment.getActivity()).unregister(key);
        DeviceStatusDispatcher.getInstance(fragment.getActivity()).register(key, fragment.codeLength, new DeviceStatusDispatcher.SmsCodeListener() {
            @Override
            public final void onSmsCodeReceived(String tag, String code) {
                // Codes tagged for another key, or empty codes, are ignored; the first match fills
                // the input and unregisters, so later messages do not overwrite it.
                if (tag.equals(key) && !TextUtils.isEmpty(code)) {
                    SmsAutoFillPermission permission = SmsAutoFillPermission.this;
                    permission.fragment.codeInput.setInputEditText(code);
                    DeviceStatusDispatcher.getInstance(permission.fragment.getActivity()).unregister(key);
                }
            }
        });
    }
}
