package com.platform.usercenter.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.usercenter.account.R;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tracker.inject.ActivityInjector;

/**
 * Full-screen login page. It hosts the nav_logged graph, whose start page, the login container
 * fragment, gets the activity's extras as its arguments; the login and register fragments check for
 * this host to pick the full-screen mode.
 */
public class AccountLoginActivity extends BaseAccountActivity {
    private static final String TAG = "AccountLoginActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Login", TAG, getIntent().getExtras());
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            NavHostFragment host = NavHostFragment.create(R.navigation.nav_logged, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, host, TAG)
                    .setPrimaryNavigationFragment(host)
                    .commit();
        }
    }
}
