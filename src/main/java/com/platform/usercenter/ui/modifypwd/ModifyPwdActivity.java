/*
 * Hosts the password-change navigation graph. It forwards "processToken" and "passKey" from the
 * launch intent as start arguments, but only when both are non-empty. The static start helper
 * builds that intent and launches it through IPCInjector with a slide transition. Lifecycle
 * callbacks report to ActivityInjector under fixed labels before delegating to the superclass.
 */
package com.platform.usercenter.ui.modifypwd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.userinfo.UserInfoComponent;
import com.jalrovik.core.ComponentHolder;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectActivity;

/**
 * @Description 变更密码的Activity
 */
@Route(path = "/user_info/modify/password", name = "修改密码")
public class ModifyPwdActivity extends BaseUserInfoInjectActivity {
    public UserInfoComponent component;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Info", "ModifyPwdActivity", getIntent().getExtras());
        component = ComponentHolder.getInstance().getAppComponent().userInfoComponentFactory().create();
        component.inject(ComponentHolder.getInstance());
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));
        String processToken = getIntent().getStringExtra("processToken");
        String passKey = getIntent().getStringExtra("passKey");
        Bundle bundle = new Bundle();
        // Both values are required. If either is null or empty, the bundle stays empty and the
        // graph starts with no token arguments at all, not with just one of them.
        if (!TextUtils.isEmpty(processToken) && !TextUtils.isEmpty(passKey)) {
            bundle.putString("processToken", processToken);
            bundle.putString("passKey", passKey);
        }
        setContentView(R.layout.activity_out);
        // The nav host and its arguments are added only on first creation. After recreation the
        // restored fragment keeps the graph, back stack and arguments it had.
        if (savedInstanceState == null) {
            NavHostFragment navHostFragment = NavHostFragment.create(R.navigation.nav_setting_pwd,bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.out_container,navHostFragment).commit();
            // Making the nav host primary lets it receive system back presses before the activity
            // does.
            navHostFragment.getParentFragmentManager()
                    .beginTransaction().setPrimaryNavigationFragment(navHostFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Info", "ModifyPwdActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Info", "ModifyPwdActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Info", "ModifyPwdActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Info", "ModifyPwdActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Info", "ModifyPwdActivity");
        super.onStop();
    }

    /**
     * Starts the activity from another activity, passing the two values unchecked. The empty-value
     * filtering happens later, in onCreate.
     */
    public static void start(Activity aCtx,String processToken,String passKey) {
        Intent intent = new Intent(aCtx, ModifyPwdActivity.class);
        intent.putExtra("processToken",processToken);
        intent.putExtra("passKey",passKey);
        // setFlags replaces any existing flags. With SINGLE_TOP, an instance already at the top of
        // the task gets the intent through onNewIntent instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        IPCInjector.injectStartActivity(aCtx, intent,"Account", "Info", "ModifyPwdActivity", "startActivity",false);
        // This must run after the start call so the slide animations apply to this launch.
        aCtx.overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
    }
}
