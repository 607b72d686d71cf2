/*
 * Activity reached through an ARouter route that exists to host ShowOnlineDeviceCodeFragment. It
 * reads the code, device name and type from intent extras and passes them to show2. It does this
 * both at creation and for each new intent, so a later intent replaces the dialog on screen.
 * Closing applies a custom exit animation, and lifecycle hooks report to ActivityInjector.
 */
package com.platform.usercenter.verification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.support.ui.BaseCommonActivity;
import com.platform.usercenter.tracker.inject.ActivityInjector;

@Route(path = "/apk/userverificationdialog")
public class UserVerificationDialogActivity extends BaseCommonActivity {

    private void showVerificationDialog() {
        // These extra keys must match exactly what senders put into the intent; a missing extra
        // reads as null.
        String validateCode = getIntent().getStringExtra("EXTRA_VALIDATECODE");
        String deviceName = getIntent().getStringExtra("EXTRA_DEVICENAME");
        String validateType = getIntent().getStringExtra("EXTRA_VALEDATE_TYPE");
        // With no code, all three values are passed as null, and the fragment shows its no-code
        // variant.
        if (TextUtils.isEmpty(validateCode)) {
            Logger2.log("UserVerificationDialogActivity", "code is null");
            ShowOnlineDeviceCodeFragment.show2(this, null,
                    null, null);
        } else {
            ShowOnlineDeviceCodeFragment.show2(this, validateType, deviceName, validateCode);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The transition override is placed after super.finish() so that it applies to this
        // activity's closing animation.
        overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_push_down_exit_activitydialog);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", UserVerificationDialogActivity.class.getSimpleName(), getIntent().getExtras());
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the support fragment manager is ready. On recreation,
        // show2 dismisses the restored dialog and shows a fresh one.
        showVerificationDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() in showVerificationDialog read the new extras; without it,
        // the first intent's values would be shown again.
        setIntent(intent);
        showVerificationDialog();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", UserVerificationDialogActivity.class.getSimpleName());
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", UserVerificationDialogActivity.class.getSimpleName());
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", UserVerificationDialogActivity.class.getSimpleName());
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", UserVerificationDialogActivity.class.getSimpleName());
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", UserVerificationDialogActivity.class.getSimpleName());
        super.onStop();
    }
}
