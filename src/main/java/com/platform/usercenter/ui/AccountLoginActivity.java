package com.platform.usercenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tracker.inject.ActivityInjector;

/**
 * Full-screen login page. It hosts the login container fragment, which gets the activity's extras as
 * its arguments; the login and register fragments check for this host to pick the full-screen mode.
 */
public class AccountLoginActivity extends BaseAccountActivity {
    private static final String TAG = "AccountLoginActivity";
    private static final String CONTAINER_FRAGMENT = "com.platform.usercenter.ui.login.AccountContainerFragment";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Login", TAG, getIntent().getExtras());
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), CONTAINER_FRAGMENT);
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), fragment, TAG)
                    .commit();
        }
    }
}
