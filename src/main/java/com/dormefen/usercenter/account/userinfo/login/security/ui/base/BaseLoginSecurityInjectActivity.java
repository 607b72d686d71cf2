/*
 * A base activity that reports each lifecycle step to ActivityInjector and runs AccountInjector
 * before super.onCreate. In onCreate it also records whether it was opened from a push, either
 * through a boolean extra or through an action string of the same name. When finish or back runs,
 * finishIfFromPush may start the main page with CLEAR_TOP. It does so only if the push flag and
 * the needBackMain extra are both set and the app's version code is at least 300, and
 * mainPageStarted keeps it to one launch.
 */
package com.dormefen.usercenter.account.userinfo.login.security.ui.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.inject.AccountInjector;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

public class BaseLoginSecurityInjectActivity extends BaseAccountActivity {
    /**
     * Stays false until initFromPush runs in onCreate.
     */
    public boolean fromPush = false;
    /**
     * Set once the main-page intent has been sent and never reset.
     */
    private boolean mainPageStarted = false;

    private void initFromPush() {
        fromPush = getIntent().getBooleanExtra("com.usercenter.action.activity.FROM_PUSH", false) || "com.usercenter.action.activity.FROM_PUSH".equals(getIntent().getAction());
    }

    @Override
    public void finish() {
        finishIfFromPush();
        super.finish();
    }

    protected void finishIfFromPush() {
        // Below version code 300 nothing is started, whatever the extras say.
        if (AppInfoUtil2.getVersionCode(this) < 300) {
            return;
        }
        if (!mainPageStarted && fromPush && getIntent().getBooleanExtra("needBackMain", false)) {
            mainPageStarted = true;
            Intent intent = new Intent("com.usercenter.action.activity.vip_main");
            intent.putExtra("com.usercenter.action.activity.FROM_PUSH", false);
            // With CLEAR_TOP, if the target activity is already in the task, the activities above
            // it are finished instead of a new copy being stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            IPCInjector.injectStartActivity(this, intent, "Account", "Security", "BaseLoginSecurityInjectActivity", "startActivity", false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back can also end up calling finish; the main page is still started only once.
        finishIfFromPush();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Security", "BaseLoginSecurityInjectActivity", getIntent().getExtras());
        // Injection runs before super.onCreate, so injected members are already set for the rest
        // of onCreate and for subclasses.
        AccountInjector.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        initFromPush();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Security", "BaseLoginSecurityInjectActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Security", "BaseLoginSecurityInjectActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Security", "BaseLoginSecurityInjectActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Security", "BaseLoginSecurityInjectActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Security", "BaseLoginSecurityInjectActivity");
        super.onStop();
    }
    
}
