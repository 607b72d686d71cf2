package com.jalrovik.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.jalrovik.log.Logger2;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.util2.CommonUtils;
import com.platform.account.trustdevice.api.bean.TrustDeviceCodeBean;
import com.platform.account.trustdevice.ui.AcTrustDeviceCodeFragment;

/**
 * Back key of the trust device code dialog. The dialog cannot be cancelled, so back is taken here:
 * the press is reported as a dialog operation of the given dialog type, and the page is closed.
 */
public final class TrustCodeDialogListener implements DialogInterface.OnKeyListener {
    public final AcTrustDeviceCodeFragment fragment;
    public final TrustDeviceCodeBean trustDeviceCode;
    public final String triggerFrom;

    public TrustCodeDialogListener(AcTrustDeviceCodeFragment fragment, TrustDeviceCodeBean trustDeviceCode, String triggerFrom) {
        this.fragment = fragment;
        this.trustDeviceCode = trustDeviceCode;
        this.triggerFrom = triggerFrom;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Down and up both arrive here; only the release acts, so one press closes the page once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            Logger2.info("TrustDeviceCodeFragment", "dialog back pressed, dialogType = " + triggerFrom);
            StatisticsTracker.Holder.INSTANCE.track(fragment.getSourceInfo(), null,
                    CommonUtils.buildDialogClickParams(trustDeviceCode.getMessageTraceId(), triggerFrom, "back"));
            dialog.dismiss();
            fragment.finishActivity();
        }
        return true;
    }
}
