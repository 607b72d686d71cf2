package com.platform.usercenter.third.ui;

import android.Manifest;

import com.jalrovik.log.Logger2;
import com.platform.account.base.permission.PermissionsResultAction;
import com.platform.account.support.help.UcPermissionDialogHelper;

/**
 * Callback for the phone state permission request; it refills the number on grant and explains the
 * denial otherwise.
 */
class PhonePermissionResultAction extends PermissionsResultAction {
    final ThirdAccountBindFragment fragment;
    PhonePermissionResultAction(ThirdAccountBindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDenied(String permission) {
        // requireActivity would throw if the fragment is no longer attached when the denial
        // arrives, so the dialog is skipped then.
        if (fragment.isAdded()) {
            UcPermissionDialogHelper.showPermissionDeniedDialog(fragment.requireActivity(), null,
                    Manifest.permission.READ_PHONE_STATE);
        }
        Logger2.debug(ThirdAccountBindFragment.TAG + " phone state is denied");
    }

    @Override
    public void onGranted() {
        // The grant can come after the fragment is detached; the isAdded check stops autofill from
        // touching a missing context.
        if (fragment.isAdded()) {
            fragment.autoFillPhoneNumber();
        }
    }
}
