/*
 * Hosts the disabled-account notice in one of two forms, chosen by the boolean "isPanel" intent
 * extra. If the extra is true, it shows a bottom-sheet dialog that wraps
 * AccountDisablePanelFragment. Otherwise it uses a full-screen layout set as the content view.
 * Each lifecycle override reports the event to ActivityInjector under fixed module and page
 * labels, then delegates to super.
 */
package com.platform.usercenter.ui.disable;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.track.PageTrack;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.ui.base.BaseApkInjectActivity;

/**
 * 账户不可用弹窗
 */
@PageTrack(ignore = true)
@Route(name = "账号不可用弹窗", path = "/apk/account_disable")
public class AccountDisableContainerActivity extends BaseApkInjectActivity {
    /**
     * Created lazily by showPanel and reused on later calls rather than replaced.
     */
    private NearBottomSheetDialogFragment bottomSheetFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Reports before super.onCreate, passing the launch extras along with the labels.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "AccountDisableContainerActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("isPanel", false)) {
            // On recreation savedInstanceState is non-null and the fragment manager restores the
            // sheet it already holds, so showing it again here would stack a second sheet.
            if (savedInstanceState == null) {
                showPanel();
            }
        } else {
            // The full-screen branch sets the window background before inflating, and never
            // touches bottomSheetFragment.
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));
            setContentView(R.layout.activity_account_disablel);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "AccountDisableContainerActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Diff_Ui", "AccountDisableContainerActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Diff_Ui", "AccountDisableContainerActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Diff_Ui", "AccountDisableContainerActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Diff_Ui", "AccountDisableContainerActivity");
        super.onStop();
    }

    /**
     * Reuses the single sheet instance, gives it a fresh AccountDisablePanelFragment as its main
     * panel, and shows it under that fragment's TAG.
     */
    private void showPanel() {
        if (bottomSheetFragment == null) {
            bottomSheetFragment = new NearBottomSheetDialogFragment();
        }
        // show() adds the fragment through a transaction, so an instance that is still added is
        // dismissed first.
        if (bottomSheetFragment.isAdded()) {
            bottomSheetFragment.dismiss();
        }
        bottomSheetFragment.setMainPanelFragment(new AccountDisablePanelFragment());
        bottomSheetFragment.show(getSupportFragmentManager(), AccountDisablePanelFragment.TAG);
    }

}
