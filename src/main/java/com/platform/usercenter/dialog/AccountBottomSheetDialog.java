/*
 * Bottom sheet dialog that applies its animation durations and panel background tint each time it
 * is shown.
 */
package com.platform.usercenter.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.account.R;

public class AccountBottomSheetDialog extends NearBottomSheetDialog {
    public AccountBottomSheetDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }



    @Override
    public void show() {
        // The durations (200 to show, 300 to dismiss) and the ac_panel_global_bg tint are set
        // after super.show(), so every show applies them again.
        super.show();
        setShowAnimationDuration(200);
        setDismissAnimationDuration(300);
        setPanelBackgroundTintColor(getContext().getResources().getColor(R.color.ac_panel_global_bg));

    }
}
