package com.platform.usercenter.ui.logout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.data.LogoutUserInfoBean;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tracker.inject.ActivityInjector;

/**
 * Logout flow of the cloud settings: the logout tips dialog first, then the logout reminder with
 * the logout panel. The logout panel sets the result (isClearData) and finishes this activity.
 */
@Route(name = "", path = "/apk/cloud_logout")
public class CloudLogoutActivity extends BaseAccountActivity {

    /**
     * The result of the logout panel reaches the caller only within its task, so no task flag is
     * added here.
     */
    public static Intent createIntent(Context context, boolean isNewTask) {
        return new Intent(context, CloudLogoutActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Diff_Ui", "CloudLogoutActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            LogoutUserInfoBean userInfo = getIntent().getParcelableExtra("user_info_data");
            args.putString("acName", userInfo == null || userInfo.accountName == null ? "" : userInfo.accountName);
            NavHostFragment navHostFragment = NavHostFragment.create(R.navigation.nav_logout, args);
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), navHostFragment)
                    .setPrimaryNavigationFragment(navHostFragment)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Diff_Ui", "CloudLogoutActivity");
        super.onDestroy();
    }
}
