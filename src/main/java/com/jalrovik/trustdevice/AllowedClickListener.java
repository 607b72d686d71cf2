package com.jalrovik.trustdevice;

import android.content.DialogInterface;

import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeFragment;

/**
 * The "allowed" button of the trust device confirm dialog: sends the operation for the
 * request and closes the page.
 */
public final class AllowedClickListener implements DialogInterface.OnClickListener {
    public final AcTrustDeviceCodeFragment fragment;
    public final TrustDeviceCodeBean trustDeviceCode;
    public final int kind;

    public AllowedClickListener(AcTrustDeviceCodeFragment fragment, TrustDeviceCodeBean trustDeviceCode, int kind) {
        this.fragment = fragment;
        this.trustDeviceCode = trustDeviceCode;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.confirmDialog("ALLOWED", trustDeviceCode);
        fragment.finishActivity();
    }
}
