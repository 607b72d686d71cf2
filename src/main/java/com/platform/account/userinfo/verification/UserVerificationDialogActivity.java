/*
 * Shows OnlineDeviceCodeFragment with a verification code, device name and type taken from the
 * current intent's extras, both at creation and for each new intent, and finishes with a zoom-fade
 * and push-down transition.
 */
package com.platform.account.userinfo.verification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.jalrovik.devicecode.OnlineDeviceCodeFragment;
import com.heytap.usercenter.R;
import com.platform.account.base.ui.BaseCommonActivity;

public class UserVerificationDialogActivity extends BaseCommonActivity {

    public final void showVerificationDialog() {
        String validateCode = getIntent().getStringExtra("EXTRA_VALIDATECODE");
        String deviceName = getIntent().getStringExtra("EXTRA_DEVICENAME");
        String validateType = getIntent().getStringExtra("EXTRA_VALEDATE_TYPE");
        // With no code, all three fragment arguments are passed as null, so name and type are
        // dropped too.
        if (TextUtils.isEmpty(validateCode)) {
            Logger2.warn("UserVerificationDialogActivity", "code is null");
            OnlineDeviceCodeFragment.show(this, null, null, null);
        } else {
            OnlineDeviceCodeFragment.show(this, validateType, deviceName, validateCode);
        }
    }


    @Override
    public final void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.coui_zoom_fade_enter, R.anim.coui_push_down_exit_activitydialog);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showVerificationDialog();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent first makes showVerificationDialog read the new extras instead of
        // those the activity started with.
        setIntent(intent);
        showVerificationDialog();
    }
}
