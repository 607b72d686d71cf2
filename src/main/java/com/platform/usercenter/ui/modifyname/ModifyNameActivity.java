/*
 * Shows a screen for editing either the nickname or the full name, depending on the launch intent.
 * onCreate picks a navigation graph from the "from_tag" extra or the intent action and hosts it in
 * out_container. It also listens for a "DIALOG_DISMISS" fragment result that closes the activity.
 * An intent matching neither case is logged and the activity finishes at once. Each lifecycle
 * callback reports to ActivityInjector under the same three labels before calling the superclass.
 */
package com.platform.usercenter.ui.modifyname;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.userinfo.UserInfoComponent;
import com.jalrovik.core.ComponentHolder;
import com.jalrovik.log.Logger2;
import com.platform.account.base.constant.PackageConstant;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.ui.BaseUserInfoInjectActivity;

/**
 * @Description 修改昵称的Activity
 */
@Route(path = "/user_info/modify/nickname")
public class ModifyNameActivity extends BaseUserInfoInjectActivity {
    private static final String TAG = "ModifyNameActivity";

    public UserInfoComponent component;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Info", "ModifyNameActivity", getIntent().getExtras());
        // The user-info component is built and injected before super.onCreate, so injection is in
        // place before the base activity's own setup runs.
        component = ComponentHolder.getInstance().getAppComponent().userInfoComponentFactory().create();
        component.inject(ComponentHolder.getInstance());
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_color_global_bg));
        setContentView(R.layout.activity_out);
        String ac = getIntent().getAction();
        String ac1 = CommonUrlConstants.getModifyAccountName();
        String ac2 = CommonUrlConstants.getModifyFullName();
        Fragment fragment = null;
        String fromTag = null;
        String tag = "";
        // Reading the extra can throw on a malformed intent. Any exception leaves fromTag null, so
        // only the intent action decides the screen.
        try {
            fromTag = getIntent().getStringExtra("from_tag");
        } catch (Exception e) {
        }
        // The nickname branch is tested first, so an intent that matches both cases opens the
        // nickname graph.
        if ("modify_nick_name".equals(fromTag) || PackageConstant.isActionFlavor(ac, ac1, "com.usercenter.action.activity.modify_accountname")) {
            fragment = NavHostFragment.create(R.navigation.nav_setting_nick_name);
            tag = "modify_nick_name";
        } else if ("modify_full_name".equals(fromTag) || PackageConstant.isActionFlavor(ac, ac2, "com.usercenter.action.activity.modify_fullname")) {
            fragment = NavHostFragment.create(R.navigation.nav_setting_full_name);
            tag = "modify_full_name";
        }

        if (fragment != null) {
            // A restored activity keeps its restored graph and back stack.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.out_container, fragment, tag).commit();
                // This second transaction makes the nav host the primary navigation fragment, so
                // system back presses go to its navigation controller first.
                fragment.getParentFragmentManager().beginTransaction().setPrimaryNavigationFragment(fragment).commit();
            }
            // This is registered on every creation, including restores, because the listener is
            // tied to this activity instance's lifecycle. The result bundle is ignored: any
            // dismiss closes the screen.
            getSupportFragmentManager().setFragmentResultListener("DIALOG_DISMISS", this, this::onDialogDismiss);
        } else {
            // Only the action is logged. Here fromTag matched neither tag.
            Logger2.warn(TAG, "ac is " + ac);
            finish();
        }
    }

    private void onDialogDismiss(String requestKey, Bundle result) {
        Logger2.debug(TAG, "dialog dismiss");
        finish();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Info", "ModifyNameActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Info", "ModifyNameActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Info", "ModifyNameActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Info", "ModifyNameActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Info", "ModifyNameActivity");
        super.onStop();
    }
}
