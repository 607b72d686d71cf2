/*
 * Sets up the login-info management screen. It builds a SecurityComponent from the account
 * component held by AccountInjector, runs its injection, and then lets the base activity finish
 * creation before the layout is set and padded for the status bar. Each lifecycle callback passes
 * its event to ActivityInjector, tagged with "Account", "Security" and this class name, before
 * calling super. The base class reports the same callbacks under its own name, so each event
 * produces two ActivityInjector calls.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jalrovik.component.SecurityComponent;
import com.jalrovik.inject.AccountInjector;
import com.dormefen.usercenter.account.userinfo.login.security.R;
import com.dormefen.usercenter.account.userinfo.login.security.ui.base.BaseLoginSecurityInjectActivity;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.tracker.inject.ActivityInjector;

public class ManageLoginInfoActivity extends BaseLoginSecurityInjectActivity {

    protected SecurityComponent component;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Security", "ManageLoginInfoActivity", getIntent().getExtras());
        // Runs before super.onCreate, so the component exists before the base class does its own
        // AccountInjector injection and push check.
        component = AccountInjector.getInstance()
                .getAccountComponent()
                .securityComponentFactory()
                .create();
        // The target is the AccountInjector singleton, not this activity.
        component.inject(AccountInjector.getInstance());
        super.onCreate(savedInstanceState);
        // Set after super.onCreate and before setContentView, so the window background is in place
        // when the layout is inflated.
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));
        setContentView(R.layout.activity_manage_login_info);
        // The id is spelled parent_cotainer in this layout, unlike parent_container in the device
        // list fragment.
        UcNavigationUtils.scrollPageNeedStatusBarPadding(this, getWindow().getDecorView(), findViewById(R.id.parent_cotainer));
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Security", "ManageLoginInfoActivity");
        super.onResume();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Security", "ManageLoginInfoActivity");
        super.onPause();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Security", "ManageLoginInfoActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Security", "ManageLoginInfoActivity");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Security", "ManageLoginInfoActivity");
        super.onDestroy();
    }
}
