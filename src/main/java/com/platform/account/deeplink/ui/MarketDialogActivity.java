/*
 * Shows a centered upgrade prompt with a go-upgrade and a cancel button as soon as the activity is
 * created; both button listeners and the dismiss listener receive this activity. The deep-link
 * activity starts it when a link's minVersion is above the installed version code.
 */
package com.platform.account.deeplink.ui;

import android.os.Bundle;

import com.jalrovik.blur.AlertDialogBuilder;
import com.jalrovik.dialog.MultiActionClickListener;
import com.jalrovik.family.DialogClickListener2;
import com.jalrovik.market.MarketDialogListener;
import com.heytap.usercenter.R;
import com.platform.account.base.ui.AcBaseActivity;

/**
 * Description : 跳转应用商店框体
 */
public class MarketDialogActivity extends AcBaseActivity {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final boolean isSupportToolbar() {
        // Opts out of the base activity's toolbar support.
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialogBuilder builder = new AlertDialogBuilder(this, R.style.COUIAlertDialog_Center);
        builder.setTitle(R.string.ac_string_upgrade_hint);
        builder.setPositiveButton(R.string.ac_string_go_upgrade, new MultiActionClickListener(6, this));
        builder.setNegativeButton(R.string.ac_string_ui_cancel, new DialogClickListener2(4, this));
        builder.params.onDismissListener = new MarketDialogListener(this);

        builder.create().show();
    }
}
